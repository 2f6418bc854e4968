package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

import com.brabeza.spv.gui.gantt.GanttCellRenderer;
import com.brabeza.steelj.SteelJTask;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.mspdi.MSPDIWriter;

/**
 * Expanding a linked-subproject task loads the inserted file into the window.
 * MPXJ 4.7.1 keeps a subproject's file names only when reading .mpp files (and cannot write
 * those); its XML reader marks the task as a subproject without names. So the XML file below
 * opens with its link skipped, and the test puts the names an .mpp would hold on the loaded task,
 * then lets the window build its views again as after a load.
 */
public class LinkedSubprojectJobTest {

    @Test
    public void expandingLinkLoadsSubprojectFoundBesideTheFile() throws Exception {
        File dir = Files.createTempDirectory("spvsub").toFile();
        TestProjects.writeXml(dir, "sub.xml");
        File main = new File(dir, "main.xml");
        ProjectFile pf = new ProjectFile();
        pf.addDefaultBaseCalendar();
        Task own = pf.addTask();
        own.setName("Kick-off");
        own.setStart(TestProjects.sample().getProjectHeader().getStartDate());
        own.setFinish(own.getStart());
        own.setDuration(Duration.getInstance(0, TimeUnit.DAYS));
        Task link = pf.addTask();
        link.setName("Inserted plan");
        link.setStart(own.getStart());
        link.setFinish(own.getStart());
        link.setSummary(true);
        link.setSubProject(new SubProject());
        new MSPDIWriter().write(pf, main.getPath());

        AppHarness.start(main);
        assertEquals(Arrays.asList("Kick-off", "Inserted plan"), MainWindowFixture.names());

        SteelJTask linkTask = AppHarness.onEdt(() -> {
            SteelJTask task = MainWindowFixture.gantt().getTaskTableModel().getTaskFromVisibleRow(1);
            SubProject names = new SubProject();
            names.setFileName("sub.xml");
            names.setDosFileName("sub.xml");
            names.setFullPath("/moved/away/sub.xml");   // not there: found beside the open file
            names.setDosFullPath("/moved/away/sub.xml");
            task.setSubproject(names);
            task.getMpxjTask().setSubprojectTasksUniqueIDOffset(0x400000);
            return task;
        });
        AppHarness.onEdt(() -> { SPVFrame.spvFrame.continueOpenFile(); return null; });
        assertEquals(Arrays.asList("Kick-off", "Inserted plan"), MainWindowFixture.names());

        clickToggle(1);

        assertTrue(SPVFrame.isSubprojectTaskOpen(linkTask));
        assertEquals(Arrays.asList("Kick-off", "Inserted plan", "Phase 1", "Design", "Build", "Done"), MainWindowFixture.names());
        assertEquals(Arrays.asList(1, 1, 2, 3, 3, 2), AppHarness.onEdt(() -> {
            java.util.List<Object> levels = new java.util.ArrayList<Object>();
            for (int row = 0; row < 6; row++) {
                levels.add(MainWindowFixture.gantt().getTaskTableModel().getTaskFromVisibleRow(row).get(8));
            }
            return levels;
        }));
    }

    /** A click on the row's expand/collapse sign, indented by the outline level in the name cell. */
    static void clickToggle(int row) throws Exception {
        AppHarness.onEdt(() -> {
            JTable table = MainWindowFixture.gantt().getTable();
            Rectangle cell = table.getCellRect(row, table.getColumnModel().getColumnIndex("Task Name"), true);
            int x = cell.x + 10 + GanttCellRenderer.collapsedIcon.getIconWidth() / 2;
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    x, cell.y + cell.height / 2, 1, false));
            return null;
        });
        AppHarness.idle();
    }
}
