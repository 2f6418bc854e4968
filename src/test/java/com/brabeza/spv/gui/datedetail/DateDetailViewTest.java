package com.brabeza.spv.gui.datedetail;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;
import com.brabeza.spv.gui.calendar.CalendarView;
import com.brabeza.steelj.SteelJFile;

/** The date detail pane, opened by a calendar day, over the day and over its week. */
public class DateDetailViewTest {

    /** The task names of the Starting, Ending and In Progress tabs. */
    static List<String> tabs() throws Exception {
        List<String> tabs = new ArrayList<String>();
        for (JTable table : ViewFixture.find(DateDetailView.instance(), JTable.class)) {
            tabs.add(ViewFixture.column(table, 2).toString());
        }
        return tabs;
    }

    @Test
    public void listsTheTasksStartingEndingAndInProgressInTheWeekOfTheDay() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        CalendarView view = ViewFixture.calendarAt(2015, 2);
        // Sunday 8 March: second row, first column
        ViewFixture.click(view.chart(), 9 + 70, 40 + 152 + 60);
        assertEquals("[[], [], [Phase 1, Build]]", tabs().toString());
        JComboBox<?> timeFrame = ViewFixture.find(DateDetailView.instance(), JComboBox.class).get(0);
        AppHarness.onEdt(() -> {
            timeFrame.setSelectedIndex(DateDetailView.TimeFrames.WEEK.ordinal());
            return null;
        });
        // an XML file's weeks start on Sunday: 8-14 March
        assertEquals("[[Done], [Phase 1, Build, Done], [Phase 1, Build, Done]]", tabs().toString());

        // weeks starting on Monday, as an .mpp file can set them: 2-8 March
        Field weekStart = SteelJFile.class.getDeclaredField("weekStartDay");
        weekStart.setAccessible(true);
        weekStart.setInt(SPVFrame.getSteeljFile(), Calendar.MONDAY);
        ViewFixture.click(view.chart(), 9 + 70, 40 + 152 + 60);
        assertEquals("[[Phase 1, Design, Build], [Phase 1, Design], [Phase 1, Design, Build]]", tabs().toString());
    }
}
