package com.brabeza.spv.gui.resourceusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;
import com.brabeza.spv.gui.gantt.Gantt;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.mspdi.MSPDIWriter;

/** Job 22: resource usage, its grid and its time-phased chart. */
public class ResourceUsageViewTest {

    /**
     * The sample with Design stretched to 2-6 Mar and Ann's 24 h on it back-loaded, as MS Project
     * plans a back-loaded assignment: 24 h at an average of 60 % take five days.
     */
    @BeforeClass
    public static void open() throws Exception {
        ProjectFile pf = TestProjects.sample();
        Task design = pf.getTaskByID(Integer.valueOf(2));
        design.setFinish(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2015-03-06 17:00"));
        design.setDuration(Duration.getInstance(5, TimeUnit.DAYS));
        ResourceAssignment ann = design.getResourceAssignments().get(0);
        ann.setFinish(design.getFinish());
        ann.setWorkContour(WorkContour.BACK_LOADED);
        File file = new File(Files.createTempDirectory("spv").toFile(), "contour.xml");
        new MSPDIWriter().write(pf, file.getPath());
        AppHarness.start(file);
    }

    @Test
    public void showsEachResourceWithItsAssignmentsAndTheirWorkByDay() throws Exception {
        AppHarness.onEdt(() -> {
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonResourceUsage.doClick();
            return null;
        });
        ResourceUsageView view = (ResourceUsageView) SPVFrame.getTopView();
        JTable grid = view.getGridTable();
        assertEquals("[Ann, Design, Build, Bob, Build]", ViewFixture.column(grid, 1).toString());
        assertEquals("[40h, 24h, 16h, 32h, 32h]", ViewFixture.column(grid, 2).toString());
        JTable chart = view.getChartTable();
        // back-loaded: 10 % .. 100 % of the day over ten equal parts of the five days
        assertEquals("03-02=1h 03-03=3h 03-04=5h 03-05=7h 03-06=8h",
                ViewFixture.chartRow(chart, 1, "03-02", "03-06"));
        // 16 h take Ann two of Build's four days
        assertEquals("03-05=8h 03-06=8h 03-07= 03-08= 03-09= 03-10=",
                ViewFixture.chartRow(chart, 2, "03-05", "03-10"));
        assertEquals("03-05=15h 03-06=16h", ViewFixture.chartRow(chart, 0, "03-05", "03-06"));
        assertEquals("03-04= 03-05=8h 03-06=8h 03-07= 03-08= 03-09=8h 03-10=8h 03-11=",
                ViewFixture.chartRow(chart, 4, "03-04", "03-11"));
    }

    /** Clicking a task's resource names in the Gantt opens its resources' usage below the Gantt. */
    @Test
    public void opensBelowTheGanttForATasksResources() throws Exception {
        AppHarness.onEdt(() -> {
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonGanttChart.doClick();
            return null;
        });
        Gantt gantt = (Gantt) SPVFrame.getTopView();
        JTable table = gantt.getTable();
        int names = ViewFixture.columnOf(table, 2, "Bob,Ann");
        ViewFixture.clickCell(table, 2, names);
        ResourceUsageView view = (ResourceUsageView) SPVFrame.currentNavInfo.getBottomView();
        assertTrue(view.getSplitPane().isShowing());
        assertSame(gantt, SPVFrame.getTopView());
        assertEquals("[Ann, Design, Build, Bob, Build]", ViewFixture.column(view.getGridTable(), 1).toString());
    }
}
