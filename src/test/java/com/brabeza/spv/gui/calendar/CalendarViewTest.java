package com.brabeza.spv.gui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SortedTaskList;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;
import com.brabeza.spv.gui.datedetail.DateDetailView;

/** Job 25: the calendar, from View › Calendar: month navigation, a month's tasks, a day's detail. */
public class CalendarViewTest {

    @Test
    public void showsAMonthsTasksAndADayOpensItsDetail() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        CalendarView view = ViewFixture.calendarAt(2015, 2);
        SPVCalendar calendar = view.chart();
        Field field = SPVCalendar.class.getDeclaredField("monthlyTaskList");
        field.setAccessible(true);
        SortedTaskList month = (SortedTaskList) field.get(calendar);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < month.size(); i++) {
            names.append(month.getTask(i).get(1)).append(';');
        }
        assertEquals("Design;Build;Done;", names.toString());

        // Thursday 5 March: first row, fifth column
        ViewFixture.click(calendar, 9 + 140 * 4 + 70, 40 + 60);
        assertTrue(DateDetailView.instance().isShowing());
        JTable starting = ViewFixture.find(DateDetailView.instance(), JTable.class).get(0);
        assertEquals("[Phase 1, Build]", ViewFixture.column(starting, 2).toString());
    }
}
