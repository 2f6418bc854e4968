package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.prf.Preferences;

/** The Gantt chart and task sheet, zoom, expand/collapse all, kept columns. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GanttChartJobTest {

    static final List<Object> ALL = Arrays.asList("Phase 1", "Design", "Build", "Done");
    static File xml;
    static JPanelRibbon ribbon;

    @BeforeClass
    public static void start() throws Exception {
        xml = TestProjects.writeXml(Files.createTempDirectory("spvgantt").toFile(), "plan.xml");
        AppHarness.start(xml);
        ribbon = JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon();
    }

    /**
     * The chart starts on the Sunday a week before the project (22 Feb 2015) at 16 pixels a day,
     * so a bar covers its days from (day - 22 Feb) * 16; its fill starts a pixel inside the outline.
     * Design is critical and half done: its critical progress bar (5 px, centred) covers the rows
     * where the rounded fill reaches that pixel, so its fill shows from the next one.
     */
    @Test
    public void a_ganttChartShowsTasksWithBarsAtTheirDates() throws Exception {
        assertEquals(ALL, MainWindowFixture.names());
        assertEquals(Arrays.asList(1, 2, 3, 4), MainWindowFixture.column("ID"));
        assertTrue(MainWindowFixture.gantt().hasChart());

        assertArrayEquals(new int[] { 130, 175 }, barSpan(1));   // Design 2-4 Mar
        assertArrayEquals(new int[] { 177, 271 }, barSpan(2));   // Build 5-10 Mar
        assertNull(barSpan(0));                                   // the summary is a black bracket
        assertTrue(hasBlack(3, 262, 272));                        // the milestone diamond on 10 Mar
    }

    @Test
    public void b_collapseAndExpandAll() throws Exception {
        click(ribbon.jButtonCollapse);
        assertEquals(Arrays.asList("Phase 1", "Done"), MainWindowFixture.names());
        assertNull(barSpan(1));

        click(ribbon.jButtonExpand);
        assertEquals(ALL, MainWindowFixture.names());
        assertArrayEquals(new int[] { 130, 175 }, barSpan(1));
    }

    @Test
    public void c_zoomOutInAndZoomLevel() throws Exception {
        click(ribbon.jButtonZoomOut);
        assertEquals(1, MainWindowFixture.gantt().getScale());
        int[] monthly = barSpan(1);
        assertTrue(monthly[1] - monthly[0] < 175 - 129);

        click(ribbon.jButtonZoomIn);
        assertEquals(0, MainWindowFixture.gantt().getScale());
        assertArrayEquals(new int[] { 130, 175 }, barSpan(1));

        choose(ribbon.jButtonZoom, ribbon.jPanelZoomMenu, "Quarterly");
        assertEquals(3, MainWindowFixture.gantt().getScale());
        assertTrue(barSpan(1)[1] - barSpan(1)[0] < monthly[1] - monthly[0]);
        choose(ribbon.jButtonZoom, ribbon.jPanelZoomMenu, "Weekly");
        assertEquals(0, MainWindowFixture.gantt().getScale());
    }

    /** More Views › Task Sheet: the same rows in a grid without a chart, with zoom disabled. */
    @Test
    public void d_taskSheetHasNoChartAndNoZoom() throws Exception {
        choose(ribbon.jButtonMoreViews, ribbon.jPanelMoreViews, "Task Sheet");
        assertEquals("Task Sheet", MainWindowFixture.gantt().getName());
        assertFalse(MainWindowFixture.gantt().hasChart());
        assertEquals(ALL, MainWindowFixture.names());
        assertFalse(ribbon.jButtonZoomIn.isEnabled() || ribbon.jButtonZoomOut.isEnabled());

        click(ribbon.jButtonGanttChart);
        assertEquals("Gantt Chart", MainWindowFixture.gantt().getName());
        assertTrue(ribbon.jButtonZoomOut.isEnabled());
    }

    /**
     * With the MS Project view setting off, the grid's column layout is saved when the view
     * changes, and the next file opened shows it.
     */
    @Test
    public void e_columnLayoutIsKeptForTheNextFile() throws Exception {
        Preferences.displayMSProjectView().setValue(false);
        JTable table = MainWindowFixture.gantt().getTable();
        AppHarness.onEdt(() -> { table.moveColumn(table.getColumnModel().getColumnIndex("Start"), 0); return null; });
        click(ribbon.jButtonResourceSheet);
        click(ribbon.jButtonGanttChart);

        MainWindowFixture.pick(MainWindowFixture.chooser(() -> SPVFrame.getFrameMenu().fileOpenItem.doClick()), xml);
        JTable shown = MainWindowFixture.gantt().getTable();
        assertEquals("Start", AppHarness.onEdt(() -> shown.getColumnName(0)));
        assertEquals(ALL, MainWindowFixture.names());
    }

    /** Opens the ribbon button's popup list and clicks the entry with the label. */
    static void choose(javax.swing.AbstractButton button, Object popup, String label) throws Exception {
        click(button);
        AppHarness.onEdt(() -> {
            JList<?> list = MainWindowFixture.field(popup, "jList1");
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (label.equals(list.getModel().getElementAt(i).toString())) {
                    list.setSelectedIndex(i);
                }
            }
            for (MouseListener listener : list.getMouseListeners()) {
                listener.mouseClicked(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
            return null;
        });
        AppHarness.idle();
    }

    static void click(javax.swing.AbstractButton button) throws Exception {
        AppHarness.onEdt(() -> { button.doClick(); return null; });
        AppHarness.idle();
    }

    /** The chart painted into an image. */
    static BufferedImage chart() throws Exception {
        return AppHarness.onEdt(() -> {
            JComponent area = MainWindowFixture.gantt().getGanttChart();
            BufferedImage image = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
            area.paint(image.getGraphics());
            return image;
        });
    }

    static Rectangle row(int row) throws Exception {
        return AppHarness.onEdt(() -> MainWindowFixture.gantt().getTable().getCellRect(row, 0, true));
    }

    /** First and last x of the task-bar colour in the row, or null when the row has none. */
    static int[] barSpan(int row) throws Exception {
        BufferedImage image = chart();
        Rectangle r = row(row);
        int[] span = null;
        for (int y = r.y; y < r.y + r.height && y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0xA4A4FF) {
                    span = (null == span) ? new int[] { x, x } : new int[] { Math.min(span[0], x), Math.max(span[1], x) };
                }
            }
        }
        return span;
    }

    static boolean hasBlack(int row, int fromX, int toX) throws Exception {
        BufferedImage image = chart();
        Rectangle r = row(row);
        for (int y = r.y; y < r.y + r.height; y++) {
            for (int x = fromX; x <= toX; x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
