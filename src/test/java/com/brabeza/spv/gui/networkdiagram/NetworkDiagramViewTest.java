/*
 * A @BeforeClass call opens sample.xml and the network diagram once, and the static view is shared
 * by every test. paint prints the pane into an image and maps task names to their boxes from
 * taskBoxMap. A pane is laid out by one paint and its links follow the boxes on the next, so tests
 * paint before reading bounds or pixels. linked then scans the painted image between two boxes.
 * The blank-file test swaps projects and, in a finally block, reopens sample.xml and its diagram
 * so that later tests find it.
 */
package com.brabeza.spv.gui.networkdiagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVFrameMenu;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.ViewFixture;
import com.brabeza.spv.gui.networkdiagram.box.MilestoneBox;
import com.brabeza.spv.gui.networkdiagram.box.NetworkBox;
import com.brabeza.spv.gui.networkdiagram.box.RegularBox;
import com.brabeza.spv.gui.networkdiagram.box.SummaryBox;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;
import com.brabeza.steelj.SteelJTask;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mspdi.MSPDIWriter;

/** The network diagram, opened from View › Network Diagram. */
public class NetworkDiagramViewTest {

    /**
     * This is reassigned after a reopen, so tests read it instead of keeping their own copy.
     */
    static NetworkDiagramView view;
    /**
     * The path is kept so that the blank-file test can write beside it and reopen it afterwards.
     */
    static File sample;

    @BeforeClass
    public static void open() throws Exception {
        sample = TestProjects.writeXml(Files.createTempDirectory("spv").toFile(), "sample.xml");
        AppHarness.start(sample);
        AppHarness.onEdt(() -> {
            SPVFrame.getFrameMenu().viewGoToNWDiag.doClick();
            return null;
        });
        view = (NetworkDiagramView) SPVFrame.getTopView();
    }

    /** Boxes by task name, laid out by a paint of the pane (which also draws the links) into image. */
    static Map<String, JComponent> paint(BufferedImage image) throws Exception {
        // Painting and reading the box map both happen on the EDT, where the pane is laid out.
        return AppHarness.onEdt(() -> {
            Graphics2D g = image.createGraphics();
            view.getNetworkDiagramPane().printAll(g);
            g.dispose();
            Map<String, JComponent> boxes = new TreeMap<String, JComponent>();
            // Column 1 of each task is its name; the TreeMap orders the keys by name, giving
            // "[Build, Design, Done, Phase 1]".
            for (Map.Entry<SteelJTask, JComponent> entry : view.getNetworkDiagramPane().taskBoxMap.entrySet()) {
                boxes.put((String) entry.getKey().get(1), entry.getValue());
            }
            return boxes;
        });
    }

    /** Whether something is drawn halfway between the two boxes, at the height of the first. */
    static boolean linked(BufferedImage image, Rectangle from, Rectangle to) {
        // x is the middle of the gap between the right edge of from and the left edge of to; for
        // example, from at 10 with width 100 and to at 150 gives (10 + 100 + 150) / 2 = 130.
        int x = (from.x + from.width + to.x) / 2;
        for (int y = from.y; y < from.y + from.height; y++) {
            // This depends on the pane painting the gap white, because a new TYPE_INT_RGB image
            // starts black.
            if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsABoxATaskAndALinkAPredecessor() throws Exception {
        BufferedImage image = new BufferedImage(1600, 600, BufferedImage.TYPE_INT_RGB);
        // The result of this first paint is dropped, since it only lays the boxes out.
        paint(image);
        // a paint lays the boxes out; the links follow the boxes from the paint after
        Map<String, JComponent> boxes = paint(image);
        // There is one box per task, the summary included.
        assertEquals("[Build, Design, Done, Phase 1]", boxes.keySet().toString());
        assertTrue(boxes.get("Phase 1") instanceof SummaryBox);
        assertTrue(boxes.get("Design") instanceof RegularBox);
        assertTrue(boxes.get("Done") instanceof MilestoneBox);
        Rectangle design = boxes.get("Design").getBounds();
        Rectangle build = boxes.get("Build").getBounds();
        Rectangle done = boxes.get("Done").getBounds();
        // one row, a column a step of the chain
        assertEquals(design.y, build.y);
        // Each box ends before the next one starts, following the chain Design, Build, Done.
        assertTrue(design.x + design.width < build.x && build.x + build.width < done.x);
        assertTrue(linked(image, design, build));
        assertTrue(linked(image, build, done));
    }

    @Test
    public void zoomsFromTenToOneHundredPercent() throws Exception {
        SPVFrameMenu menu = SPVFrame.getFrameMenu();
        // Item 0 is 10% and item 4 is 100%, the two ends this test uses.
        assertEquals("10%", menu.zoomMenu.getItem(0).getText());
        assertEquals("100%", menu.zoomMenu.getItem(4).getText());
        AppHarness.onEdt(() -> {
            menu.zoomMenu.getItem(0).doClick();
            return null;
        });
        // After choosing 10%, the view's scale reads 0.
        assertEquals(0, view.getScale());
        BufferedImage image = new BufferedImage(1600, 600, BufferedImage.TYPE_INT_RGB);
        // the pane is laid out again when it is next painted, which may come after a queued repaint
        AppHarness.waitFor(() -> RegularBox.REGULAR_BOX_WIDTH / 10 == paint(image).get("Design").getWidth());
        AppHarness.onEdt(() -> {
            menu.zoomMenu.getItem(4).doClick();
            return null;
        });
        // Going back to 100% restores the full width, so the later tests see unscaled boxes.
        AppHarness.waitFor(() -> RegularBox.REGULAR_BOX_WIDTH == paint(image).get("Design").getWidth());
    }

    @Test
    public void aBoxOpensItsTaskInTaskDetail() throws Exception {
        JComponent build = paint(new BufferedImage(1600, 600, BufferedImage.TYPE_INT_RGB)).get("Build");
        // The point 20, 20 lies inside the box, whose own listener handles the click.
        ViewFixture.click(build, 20, 20);
        assertTrue(TaskDetailView.instance().isShowing());
        // The detail pane opens without replacing the diagram as the top view.
        assertEquals(view, SPVFrame.getTopView());
        // The second table lists predecessors, with the name in column 1.
        JTable predecessors = ViewFixture.find(TaskDetailView.instance(), JTable.class).get(1);
        assertEquals("[Design]", ViewFixture.column(predecessors, 1).toString());
    }

    /** The arrow keys select the last box; collapsing the summary then leaves fewer boxes. */
    @Test
    public void collapsingTheSummaryAfterSelectingTheLastBox() throws Exception {
        // Key events go straight to the pane's listeners, so no keyboard focus is needed.
        NetworkDiagramPane pane = view.getNetworkDiagramPane();
        NetworkBox done = (NetworkBox) paint(new BufferedImage(1600, 600, BufferedImage.TYPE_INT_RGB)).get("Done");
        // down from the summary to Design, then right along the row to Done
        AppHarness.onEdt(() -> {
            for (int key : new int[] {KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT}) {
                for (KeyListener listener : pane.getKeyListeners()) {
                    listener.keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
                }
            }
            return null;
        });
        // a paint of the box clears its flag and keeps it as the highlighted box
        assertTrue(AppHarness.onEdt(() -> done.isBoxSelected || NetworkBox.oldSelectedBox == done));

        // The first button in the pane is taken to be the summary's collapse toggle.
        JButton summary = ViewFixture.find(pane, JButton.class).get(0);
        ViewFixture.click(summary, 5, 5);
        // Collapsed, only the summary and Done keep boxes.
        assertEquals("[Done, Phase 1]", paint(new BufferedImage(1600, 600, BufferedImage.TYPE_INT_RGB)).keySet().toString());
        // Clicking again expands the summary, so later tests see all four boxes.
        ViewFixture.click(ViewFixture.find(pane, JButton.class).get(0), 5, 5);
        assertEquals("[Build, Design, Done, Phase 1]", paint(new BufferedImage(1600, 600, BufferedImage.TYPE_INT_RGB)).keySet().toString());
    }

    /** A file of blank rows only has no box to draw; the diagram still opens, empty. */
    @Test
    public void aFileOfBlankRowsOpensAnEmptyDiagram() throws Exception {
        // The project holds only two blank tasks, so there is no named task to draw.
        ProjectFile rows = new ProjectFile();
        // The start date is copied from the sample, so the written file has a project start.
        rows.getProjectHeader().setStartDate(TestProjects.sample().getProjectHeader().getStartDate());
        rows.addDefaultBaseCalendar();
        rows.addTask();
        rows.addTask();
        File file = new File(sample.getParentFile(), "blank.xml");
        new MSPDIWriter().write(rows, file.getPath());
        AppHarness.reopen(file);
        try {
            AppHarness.onEdt(() -> {
                SPVFrame.getFrameMenu().viewGoToNWDiag.doClick();
                return null;
            });
            assertEquals(view, SPVFrame.getTopView());
            // The diagram is still the top view, but it holds no box components.
            assertEquals(0, view.getNetworkDiagramPane().getComponentCount());
        } finally {
            // This runs even when an assertion fails, so later tests get sample.xml back.
            AppHarness.reopen(sample);
            AppHarness.onEdt(() -> {
                SPVFrame.getFrameMenu().viewGoToNWDiag.doClick();
                return null;
            });
            // The view is read again from the top view after the reopen, so the shared field
            // points at the diagram now showing.
            view = (NetworkDiagramView) SPVFrame.getTopView();
        }
    }
}
