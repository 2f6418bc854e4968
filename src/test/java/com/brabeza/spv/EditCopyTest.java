/*
 * Opens one ribbon window on a written XML project and drives Edit › Copy and Select All across
 * the Gantt, resource sheet, resource usage, task usage and timeline views. Each case switches
 * view, selects cells through JTable.changeSelection as a mouse drag would, and clicks the copy
 * control on the event thread. It then reads the system clipboard back as text or as an image.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;
import com.brabeza.spv.gui.taskusage.TaskUsageView;

/** Edit › Copy and Select All. */
public class EditCopyTest {

    private static final Clipboard CLIPBOARD = Toolkit.getDefaultToolkit().getSystemClipboard();

    @BeforeClass
    public static void open() throws Exception {
        File dir = Files.createTempDirectory("spvcopy").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "plan.xml"));
    }

    private static void view(int view) throws Exception {
        // The view switch may post further work, which idle lets run before the new top view's
        // table is fetched.
        AppHarness.onEdt(() -> {
            SPVFrame.navigate(view, null);
            return null;
        });
        AppHarness.idle();
    }

    /** Selects the block from (row, col) to (lastRow, lastCol), as dragging the mouse does. */
    private static void select(JTable table, int row, int col, int lastRow, int lastCol) throws Exception {
        AppHarness.onEdt(() -> {
            // The first call sets the anchor, and the second, with extend true, stretches the
            // selection from that anchor to the far corner, giving a rectangular block.
            table.changeSelection(row, col, false, false);
            table.changeSelection(lastRow, lastCol, false, true);
            return null;
        });
    }

    private static String copy() throws Exception {
        // The marker shows whether the copy replaced the clipboard contents at all.
        CLIPBOARD.setContents(new StringSelection("before"), null);
        AppHarness.onEdt(() -> {
            SPVFrame.getFrameMenu().editCopyItem.doClick();
            return null;
        });
        // doClick ran inside invokeAndWait, so the copy has finished when the clipboard is read
        // here.
        return (String) CLIPBOARD.getData(DataFlavor.stringFlavor);
    }

    @Test
    public void copyPutsTheSelectedBlockOnTheClipboard() throws Exception {
        view(SPVFrame.VIEW_GANTT);
        JTable table = ((Gantt) SPVFrame.currentNavInfo.getTopView()).getTable();
        // Task Name's model index is turned into its current view position, so the selection
        // follows the column wherever it is shown.
        int name = table.convertColumnIndexToView(table.getColumn("Task Name").getModelIndex());
        select(table, 1, name, 2, name + 1);
        // Cells are tab-separated, each copied row ends in a newline, and the task name keeps its
        // outline indent.
        assertEquals("    Design\t03/02/15\n    Build\t03/05/15\n", copy());

        AppHarness.onEdt(() -> {
            SPVFrame.getFrameMenu().editSelectAllItem.doClick();
            return null;
        });
        String[] rows = copy().split("\n");
        assertEquals(table.getRowCount(), rows.length);
        // String.split drops trailing empty strings, so this count only holds for a row whose last
        // cell is filled; row 0 below ends in an empty cell.
        assertEquals(table.getColumnCount(), rows[2].split("\t").length);
        assertEquals("1\t\tPhase 1\t03/02/15\t03/10/15\t", rows[0]);
    }

    @Test
    public void eachTableViewCopiesItsBlock() throws Exception {
        view(SPVFrame.VIEW_RESOURCE_SHEET);
        select(((ResourceSheet) SPVFrame.currentNavInfo.getTopView()).getResourceSheetTable(), 0, 0, 1, 1);
        assertEquals("1\tAnn\n2\tBob\n", copy());
        view(SPVFrame.VIEW_RESOURCE_USAGE);
        select(((ResourceUsageView) SPVFrame.currentNavInfo.getTopView()).getChartTable(), 0, 1, 1, 2);
        assertEquals("8h\t8h\n8h\t8h\n", copy());
        view(SPVFrame.VIEW_TASK_USAGE);
        select(((TaskUsageView) SPVFrame.currentNavInfo.getTopView()).getGridTable(), 0, 0, 2, 1);
        assertEquals("1\tPhase 1\n2\t    Design\n\t        Ann\n", copy());
    }

    @Test
    public void aBrokenSelectionIsRefusedAndNothingCopied() throws Exception {
        view(SPVFrame.VIEW_GANTT);
        JTable table = ((Gantt) SPVFrame.currentNavInfo.getTopView()).getTable();
        AppHarness.onEdt(() -> {
            // The second call toggles row 2 in as a control-click does, leaving row 1 out and
            // giving a selection with a gap.
            table.changeSelection(0, 2, false, false);
            table.changeSelection(2, 2, true, false);
            return null;
        });
        CLIPBOARD.setContents(new StringSelection("before"), null);
        // invokeLater is used because the refusal is a modal message box that would block
        // invokeAndWait; answer then presses OK on it.
        SwingUtilities.invokeLater(SPVFrame.getFrameMenu().editCopyItem::doClick);
        assertEquals(SPVStrings.getString("MSG_INVALID_COPY_SELECTION"), ChooserDialogs.answer(JOptionPane.OK_OPTION));
        assertEquals("before", CLIPBOARD.getData(DataFlavor.stringFlavor));
    }

    @Test
    public void timelineCopiesAnImage() throws Exception {
        view(SPVFrame.VIEW_TIMELINE);
        AppHarness.onEdt(() -> {
            JFrameRibbonTest.ribbonJPanel1.getJPanelRibbon().jButtonCopy.doClick();
            return null;
        });
        BufferedImage image = (BufferedImage) CLIPBOARD.getData(DataFlavor.imageFlavor);
        int dark = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The low byte of an ARGB pixel is its blue part, so a blank white image would
                // count no dark pixels.
                dark += ((image.getRGB(x, y) & 0xff) < 128) ? 1 : 0;
            }
        }
        assertTrue(dark > 200);
    }
}
