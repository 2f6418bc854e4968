/*
 * Opens a sample plan once and checks the view history buttons and the two click modes of the task
 * table. Each click is made on the event thread and followed by a wait for idle. Both tests start
 * by showing the Gantt Chart, so neither depends on which runs first. The mode test ends in hand
 * mode with the detail pane closed.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.facelift.JPanelViewer;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;

/** Back/forward through the views, and the hand (navigate) / arrow (select) mode. */
public class NavigationJobTest {

    static JPanelViewer viewer;
    static JPanelRibbon ribbon;

    @BeforeClass
    public static void start() throws Exception {
        AppHarness.start(TestProjects.writeXml(Files.createTempDirectory("spvnav").toFile(), "plan.xml"));
        viewer = JFrameRibbonTest.ribbonJPanel1;
        ribbon = viewer.getJPanelRibbon();
    }

    @Test
    public void backAndForwardRetraceTheViews() throws Exception {
        // Showing Gantt and then Resource Sheet leaves Resource Sheet as the newest step of the
        // history, so Back is enabled and Forward is not.
        GanttChartJobTest.click(ribbon.jButtonGanttChart);
        GanttChartJobTest.click(ribbon.jButtonResourceSheet);
        assertEquals(SPVFrame.VIEW_RESOURCE_SHEET, SPVFrame.getTopView().getViewNum());
        assertTrue(viewer.jButtonBack.isEnabled());
        assertFalse(viewer.jButtonForward.isEnabled());

        GanttChartJobTest.click(viewer.jButtonBack);
        assertEquals("Gantt Chart", MainWindowFixture.gantt().getName());
        assertTrue(viewer.jButtonForward.isEnabled());

        // Forward after Back returns to the newest step, where Forward is disabled again.
        GanttChartJobTest.click(viewer.jButtonForward);
        assertEquals(SPVFrame.VIEW_RESOURCE_SHEET, SPVFrame.getTopView().getViewNum());
        assertFalse(viewer.jButtonForward.isEnabled());
    }

    /** A click on a task's name opens its detail in hand mode only; Alt turns the mode round. */
    @Test
    public void handModeClickOpensTaskDetailArrowModeSelects() throws Exception {
        GanttChartJobTest.click(ribbon.jButtonGanttChart);
        GanttChartJobTest.click(ribbon.jRadioButtonBrowseDetail);
        // Row 2 is Build in the sample plan, as the name check below confirms; a modifier of 0
        // means a plain click.
        clickName(2, 0);
        assertTrue(SPVFrame.splitPane.getBottomComponent() instanceof TaskDetailView);
        assertEquals("Build", MainWindowFixture.gantt().activeTask().getMpxjTask().getName());
        // Closed so that the select-mode check below starts with no detail view open.
        AppHarness.onEdt(() -> { SPVFrame.closeDetailView(); return null; });

        GanttChartJobTest.click(ribbon.jRadioButtonSelectCells);
        clickName(1, 0);
        assertFalse(SPVFrame.isDetailViewOpen());

        // Alt reverses the select mode, so the same click now opens Design's detail.
        clickName(1, InputEvent.ALT_DOWN_MASK);
        assertTrue(SPVFrame.splitPane.getBottomComponent() instanceof TaskDetailView);
        assertEquals("Design", MainWindowFixture.gantt().activeTask().getMpxjTask().getName());
        AppHarness.onEdt(() -> { SPVFrame.closeDetailView(); return null; });
        // Hand mode is restored for anything that runs afterwards.
        GanttChartJobTest.click(ribbon.jRadioButtonBrowseDetail);
    }

    /** A mouse click in the middle of the row's Task Name cell. */
    static void clickName(int row, int modifiers) throws Exception {
        AppHarness.onEdt(() -> {
            JTable table = MainWindowFixture.gantt().getTable();
            Rectangle cell = table.getCellRect(row, table.getColumnModel().getColumnIndex("Task Name"), true);
            // The click is dispatched directly to the table rather than posted to the event queue.
            // It has a click count of one and lands at the centre of the cell, spacing included.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers,
                    cell.x + cell.width / 2, cell.y + cell.height / 2, 1, false));
            return null;
        });
        AppHarness.idle();
    }
}
