/*
 * Starts the app once for the class with a generated sample.xml and checks that the ribbon window
 * shows it: the title, a label with the file name, and the four task names somewhere among the
 * Gantt table's cells. A second test writes a small .lnk shortcut byte by byte and checks that
 * retrieveFileInfo returns the path stored in it. texts() gathers label texts recursively for the
 * first test.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.gui.gantt.Gantt;

/** The ribbon window started behind the licence gate with a project file as the argument. */
public class RibbonStartTest {

    /**
     * Shared by both tests; the shortcut file is written here beside sample.xml.
     */
    private static File dir;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("ribbonstart").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "sample.xml"));
    }

    @Test
    public void fileArgumentOpensInTheGanttOfTheRibbonWindow() throws Exception {
        JFrameRibbonTest frame = AppHarness.frame;
        assertTrue(AppHarness.onEdt(frame::isShowing));
        assertTrue(SPVFrame.isFacelift());
        assertEquals(SPVUtils.getAppTitle() + " - sample.xml", frame.getTitle());
        assertTrue(texts(JFrameRibbonTest.ribbonJPanel1).contains("sample.xml"));
        // The table is read on the EDT, and every cell is turned into a string, so the names are
        // found whichever column holds them.
        List<String> cells = AppHarness.onEdt(() -> {
            assertTrue(SPVFrame.getTopView() instanceof Gantt);
            JTable table = ((Gantt) SPVFrame.getTopView()).getTable();
            List<String> values = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    values.add(String.valueOf(table.getValueAt(r, c)));
                }
            }
            return values;
        });
        // The cell list is the failure message, so a failure shows what the table held.
        assertTrue(cells.toString(), cells.containsAll(List.of("Phase 1", "Design", "Build", "Done")));
    }

    /** A Windows shortcut given as the file resolves to its target (the check runs on Windows only). */
    @Test
    public void shortcutResolvesToItsTarget() throws Exception {
        // Worked size: the target has 17 characters, so path is 19 bytes with its two trailing
        // zeros, and the buffer is 0x4C + 0x1C + 19 = 123 bytes.
        String target = "C:\\Plans\\plan.mpp";
        byte[] path = (target + "\0\0").getBytes("US-ASCII");
        // Little-endian to match the integer fields of the .lnk format; the first 0x4C bytes are
        // the header and the rest is the LinkInfo block.
        ByteBuffer lnk = ByteBuffer.allocate(0x4C + 0x1C + path.length).order(ByteOrder.LITTLE_ENDIAN);
        lnk.putInt(0x4C).put(new byte[] { 0x01, 0x14, 0x02, 0, 0, 0, 0, 0, (byte) 0xC0, 0, 0, 0, 0, 0, 0, 0x46 });
        lnk.putInt(0x14, 0x02);                       // has LinkInfo
        // The LinkInfo block starts right after the header; the seven ints written into it take 28
        // = 0x1C bytes, so the path bytes land at offset 0x1C inside the block, where its offsets
        // point.
        lnk.position(0x4C);
        lnk.putInt(0x1C + path.length).putInt(0x1C).putInt(1)   // size, header size, local base path
                .putInt(0).putInt(0x1C).putInt(0).putInt(0x1C + target.length() + 1).put(path);
        File file = new File(dir, "plan.lnk");
        Files.write(file.toPath(), lnk.array());

        String separator = System.getProperty("file.separator");
        String resolved = AppHarness.onEdt(() -> {
            // retrieveFileInfo runs with a backslash separator so the Windows path in the shortcut
            // is handled as on Windows; the finally restores the old value even if the call
            // throws, so later code sees the real separator.
            System.setProperty("file.separator", "\\");
            try {
                return AppHarness.frame.retrieveFileInfo(file.getPath());
            } finally {
                System.setProperty("file.separator", separator);
            }
        });
        assertEquals(target, resolved);
    }

    /**
     * Depth-first: a JLabel's own text is added before the texts of its children, and since JLabel
     * is itself a Container it is searched too.
     */
    static List<String> texts(Container container) {
        List<String> texts = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
            if (c instanceof Container) {
                texts.addAll(texts((Container) c));
            }
        }
        return texts;
    }
}
