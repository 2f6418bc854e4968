package com.brabeza.steelj.filter.expressions;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Test;

import com.brabeza.spv.TestProjects;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * The Date Range filter as FilterBar applies it: the expression is registered with
 * SteelJFile.addTaskFilter and each task is evaluated by the filter's name, as GanttGrid does.
 */
public class DateRangeFilterTest {

    @Test
    public void keepsTasksOverlappingTheRange() throws Exception {
        SteelJFile file = new SteelJFile().load(
                TestProjects.writeXml(Files.createTempDirectory("i2filter").toFile(), "sample.xml").getPath(), -1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String filterName = file.addTaskFilter(StartFinishDatesOverlapDateRange.getExpression(
                df.parse("2015-03-05 00:00"), df.parse("2015-03-06 23:59")));

        assertFalse(file.isFilterAnyValue(filterName));
        StringBuilder kept = new StringBuilder();
        for (SteelJTask task : file.getAllTasks()) {
            if (file.evaluateTaskByFilterNameNoChildren(task, filterName)) {
                kept.append(task.get(1)).append(';');
            }
        }
        // Design ends 4 Mar and Done falls on 10 Mar, outside; Build starts 5 Mar, inside.
        assertEquals("Phase 1;Build;", kept.toString());
    }

    @Test
    public void shouldStartFinishByKeepsTasksDueByTheEndAndNotFinished() throws Exception {
        SteelJFile file = new SteelJFile().load(
                TestProjects.writeXml(Files.createTempDirectory("i2filter").toFile(), "sample.xml").getPath(), -1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String filterName = file.addTaskFilter(ShouldStartFinishBy.getExpression(
                df.parse("2015-03-01 00:00"), df.parse("2015-03-04 23:59")));

        StringBuilder kept = new StringBuilder();
        for (SteelJTask task : file.getAllTasks()) {
            if (file.evaluateTaskByFilterNameNoChildren(task, filterName)) {
                kept.append(task.get(1)).append(';');
            }
        }
        // Nothing starts by 1 Mar; only Design should have finished by 4 Mar, and it has not.
        // Phase 1 is kept as Design's summary; Build and Done finish 10 Mar.
        assertEquals("Phase 1;Design;", kept.toString());
    }
}
