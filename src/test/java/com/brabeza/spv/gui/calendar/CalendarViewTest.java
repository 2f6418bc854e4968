/*
 * The tests run in name order, so the month test starts the application and the two later ones
 * reopen a project when AppHarness.frame already exists, or start it when run alone. Each test
 * writes a project file into a fresh temporary directory and steps the calendar to a month with
 * ViewFixture.calendarAt. It then checks the month's tasks, read through reflection from
 * SPVCalendar's private monthlyTaskList field, or counts pixels of an offscreen paint, or clicks a
 * day and reads the date detail pane.
 */
package com.brabeza.spv.gui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIWriter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SortedTaskList;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;
import com.brabeza.spv.gui.datedetail.DateDetailView;

/** The calendar, from View › Calendar: month navigation, a month's tasks, a day's detail. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CalendarViewTest {

    @Test
    public void showsAMonthsTasksAndADayOpensItsDetail() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        // Months are 0-based, so 2 is March 2015.
        CalendarView view = ViewFixture.calendarAt(2015, 2);
        SPVCalendar calendar = view.chart();
        // The private field is read by name, so renaming it in SPVCalendar makes getDeclaredField
        // throw NoSuchFieldException here.
        Field field = SPVCalendar.class.getDeclaredField("monthlyTaskList");
        field.setAccessible(true);
        SortedTaskList month = (SortedTaskList) field.get(calendar);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < month.size(); i++) {
            // Column 1 of a task holds its name; each name is followed by ';', which is why the
            // expected string ends with one.
            names.append(month.getTask(i).get(1)).append(';');
        }
        assertEquals("Design;Build;Done;", names.toString());

        // Thursday 5 March: first row, fifth column
        ViewFixture.click(calendar, 9 + 140 * 4 + 70, 40 + 60);
        // The click at x 639 (9 + 4 × 140 + 70) and y 100 depends on the calendar's cell offsets;
        // if they change, it lands on another day and the detail lists other tasks.
        assertTrue(DateDetailView.instance().isShowing());
        JTable starting = ViewFixture.find(DateDetailView.instance(), JTable.class).get(0);
        // The first table is the Starting tab, and its column 2 holds the task names.
        assertEquals("[Phase 1, Build]", ViewFixture.column(starting, 2).toString());
    }

    /** A task running from December into January has its bar in January's first days. */
    @Test
    public void showsATaskFromDecemberInJanuary() throws Exception {
        // Parsed in the default time zone, the same one the application reads the written file in.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ProjectFile pf = TestProjects.sample();
        Task winter = pf.addTask();
        winter.setName("Winter");
        winter.setStart(df.parse("2014-12-29 08:00"));
        winter.setFinish(df.parse("2015-01-06 17:00"));
        winter.setDuration(Duration.getInstance(7, TimeUnit.DAYS));
        File file = new File(Files.createTempDirectory("spv").toFile(), "winter.xml");
        new MSPDIWriter().write(pf, file.getPath());
        // The frame is null only when this test runs without the earlier one, which calls start.
        if (null == AppHarness.frame) {
            AppHarness.start(file);
        } else {
            AppHarness.reopen(file);
        }

        // Month 0 is January 2015, the month after the task's start.
        SPVCalendar calendar = ViewFixture.calendarAt(2015, 0).chart();
        int bar = AppHarness.onEdt(() -> {
            BufferedImage image = new BufferedImage(calendar.getWidth(), calendar.getHeight(), BufferedImage.TYPE_INT_RGB);
            calendar.paint(image.getGraphics());
            int pixels = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    // The alpha bits are masked off before comparing. The assertion needs only one
                    // pure blue pixel anywhere in the painted month.
                    pixels += ((image.getRGB(x, y) & 0xFFFFFF) == 0x0000FF) ? 1 : 0;
                }
            }
            return pixels;
        });
        assertTrue(bar > 0);
    }

    /** A task starting at midnight on 1 April and ending in May is among April's tasks. */
    @Test
    public void showsATaskStartingAtMidnightOnTheFirst() throws Exception {
        // Midnight on 1 April is exactly the month's first instant, the boundary this test checks.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ProjectFile pf = TestProjects.sample();
        Task spring = pf.addTask();
        spring.setName("Spring");
        spring.setStart(df.parse("2015-04-01 00:00"));
        spring.setFinish(df.parse("2015-05-05 17:00"));
        spring.setDuration(Duration.getInstance(25, TimeUnit.DAYS));
        File file = new File(Files.createTempDirectory("spv").toFile(), "spring.xml");
        new MSPDIWriter().write(pf, file.getPath());
        if (null == AppHarness.frame) {
            AppHarness.start(file);
        } else {
            AppHarness.reopen(file);
        }

        // Month 3 is April 2015.
        SPVCalendar calendar = ViewFixture.calendarAt(2015, 3).chart();
        Field field = SPVCalendar.class.getDeclaredField("monthlyTaskList");
        field.setAccessible(true);
        SortedTaskList month = (SortedTaskList) field.get(calendar);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < month.size(); i++) {
            names.append(month.getTask(i).get(1)).append(';');
        }
        // The list is passed as the failure message so that a miss shows what the month held.
        assertTrue(names.toString(), names.toString().contains("Spring;"));
    }
}
