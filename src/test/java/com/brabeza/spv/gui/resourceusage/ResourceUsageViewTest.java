package com.brabeza.spv.gui.resourceusage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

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
import net.sf.mpxj.TimephasedWork;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.common.DefaultTimephasedWorkContainer;
import net.sf.mpxj.mspdi.MSPDIWriter;

/** Resource usage, its grid and its time-phased chart. */
public class ResourceUsageViewTest {

    /**
     * The sample with Design stretched to 2-6 Mar and Ann's 24 h on it back-loaded, as MS Project
     * plans a back-loaded assignment: 24 h at an average of 60 % take five days; and Bob's 32 h on
     * Build kept as MS Project keeps an edited (contoured) assignment, with its work per day.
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
        ResourceAssignment bob = pf.getTaskByID(Integer.valueOf(3)).getResourceAssignments().get(0);
        bob.setWorkContour(WorkContour.CONTOURED);
        TimephasedWork days = new TimephasedWork();
        days.setStart(bob.getStart());
        days.setFinish(bob.getFinish());
        days.setAmountPerDay(Duration.getInstance(8, TimeUnit.HOURS));
        days.setTotalAmount(Duration.getInstance(32, TimeUnit.HOURS));
        bob.setTimephasedWork(new DefaultTimephasedWorkContainer(pf.getCalendar(), null, Arrays.asList(days), false));
        bob.setTimephasedActualWork(new DefaultTimephasedWorkContainer(pf.getCalendar(), null, new ArrayList<TimephasedWork>(), false));
        File file = new File(Files.createTempDirectory("spv").toFile(), "contour.xml");
        MSPDIWriter writer = new MSPDIWriter();
        writer.setWriteTimephasedData(true);
        writer.write(pf, file.getPath());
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

    /** Zoomed out to weeks, each of Build's two weeks holds the 16 h Bob's contoured days give it. */
    @Test
    public void weekColumnsHoldAllOfAContouredAssignmentsWork() throws Exception {
        AppHarness.onEdt(() -> {
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonResourceUsage.doClick();
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonZoomOut.doClick();
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonZoomOut.doClick();
            return null;
        });
        ResourceUsageView view = (ResourceUsageView) SPVFrame.getTopView();
        try {
            assertEquals("03-01=16h 03-08=16h", ViewFixture.chartRow(view.getChartTable(), 4, "03-01", "03-08"));
        } finally {
            AppHarness.onEdt(() -> { view.setScale(0); return null; });
        }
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
