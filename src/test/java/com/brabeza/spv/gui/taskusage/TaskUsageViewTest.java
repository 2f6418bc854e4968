/*
 * Opens task usage once for the class from the View menu, then checks its grid rows and daily
 * chart. It also checks where clicks on grid cells lead: a task name opens task detail, an
 * assignment row opens that resource's usage below, and a start date opens date detail listing the
 * tasks that start that day.
 */
package com.brabeza.spv.gui.taskusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;
import com.brabeza.spv.gui.datedetail.DateDetailView;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;

/** Task usage, from View › Task Usage; its cells lead to task detail, a resource or a date. */
public class TaskUsageViewTest {

    /**
     * Set by open and shared by both tests.
     */
    static TaskUsageView view;

    @BeforeClass
    public static void open() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml"));
        AppHarness.onEdt(() -> {
            SPVFrame.getFrameMenu().viewGoToTaskUsage.doClick();
            return null;
        });
        view = (TaskUsageView) SPVFrame.getTopView();
    }

    @Test
    public void showsTasksWithTheirAssignmentsAndWorkByDay() throws Exception {
        assertEquals("[Phase 1, Design, Ann, Build, Bob, Ann, Done]",
                ViewFixture.column(view.getGridTable(), TaskUsageGridColumnData.TASK_NAME).toString());
        JTable chart = view.getChartTable();
        // Row 3 is the task with two assignments: 8h + 8h = 16h on the days both work, blanks on
        // the weekend, then 8h when only one assignment remains.
        assertEquals("03-05=16h 03-06=16h 03-07= 03-08= 03-09=8h 03-10=8h 03-11=", ViewFixture.chartRow(chart, 3, "03-05", "03-11"));
        // Row 2 is the first task's single assignment: 8h on each of three days and nothing on the
        // day after.
        assertEquals("03-02=8h 03-03=8h 03-04=8h 03-05=", ViewFixture.chartRow(chart, 2, "03-02", "03-05"));
    }

    @Test
    public void aTaskOpensTaskDetailAnAssignmentItsResourceADateItsDay() throws Exception {
        JTable grid = view.getGridTable();
        ViewFixture.clickCell(grid, 3, TaskUsageGridColumnData.TASK_NAME);
        assertTrue(TaskDetailView.instance().isShowing());

        // Row 4 is an assignment row, so its name opens that resource's usage at the bottom.
        ViewFixture.clickCell(grid, 4, TaskUsageGridColumnData.TASK_NAME);
        ResourceUsageView usage = (ResourceUsageView) SPVFrame.currentNavInfo.getBottomView();
        assertEquals("[Bob, Build]", ViewFixture.column(usage.getGridTable(), 1).toString());

        ViewFixture.clickCell(grid, 3, TaskUsageGridColumnData.START_DATE);
        assertTrue(DateDetailView.instance().isShowing());
        JTable starting = ViewFixture.find(DateDetailView.instance(), JTable.class).get(0);
        // Column 2 of date detail's first table lists the tasks starting on the clicked day.
        assertEquals("[Phase 1, Build]", ViewFixture.column(starting, 2).toString());
    }
}
