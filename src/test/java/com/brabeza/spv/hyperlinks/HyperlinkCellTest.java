/*
 * Checks that Enter on a Hyperlink Address cell of the Gantt table ends in the browser launcher's
 * "no browser" path. The test starts the app on a written sample project and puts the hyperlink
 * column into the displayed-column preferences. It then reloads the Gantt so the table takes those
 * columns, finds the cell by its value, sends Enter, and waits for the message dialog. Finally it
 * closes the dialog and looks for the launcher's line in the log file. The helpers message and
 * contains walk every open window and its component tree to find a visible dialog whose
 * JOptionPane shows a given message.
 */
package com.brabeza.spv.hyperlinks;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.prf.Preferences;

/**
 * Enter on a Hyperlink Address cell in navigation mode hands the task's address to the browser
 * launcher (LinuxBrowser here). This machine has no browser: the launcher logs that to log.txt
 * (io.OutMan) and the program says it could not open the browser.
 */
public class HyperlinkCellTest {

    @Test
    public void hyperlinkCellGoesToBrowserLauncher() throws Exception {
        File dir = Files.createTempDirectory("spvlink").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "sample.xml"));
        // The Enter handling under test belongs to navigation mode, so the test depends on the app
        // starting with it on.
        assertTrue(SPVFrame.isNavModeEnabled());
        // the Hyperlink Address column (186) among the Gantt's columns, as the next load takes them
        Preferences.ganttColumnsDisplayed().setValue(new ArrayList<>(Arrays.asList(0, 1, 2, 186)));
        // The widths pair up index by index with the four column numbers above, so both lists must
        // keep the same length and order.
        Preferences.ganttColumnWidths().setValue(new ArrayList<>(Arrays.asList(30, 200, 100, 200)));
        // Reloading the open file on the EDT makes the Gantt rebuild its columns from the
        // preferences just set, and idle lets the queued work finish before the table is read.
        AppHarness.onEdt(() -> { SPVFrame.getGantt().fileLoaded(SPVFrame.getSteeljFile()); return null; });
        AppHarness.idle();

        JTable table = SPVFrame.getGantt().getTable();
        // Scans every row and column on the EDT and returns the first cell whose value equals the
        // expected address as {row, column}, or null when none does.
        int[] cell = AppHarness.onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    if ("http://localhost/plan.html".equals(table.getValueAt(r, c))) {
                        return new int[] {r, c};
                    }
                }
            }
            return null;
        });
        assertNotNull("no cell shows the address", cell);

        // Sent with invokeLater rather than onEdt because the Enter handling can show a modal
        // message dialog, which would block a synchronous call until it closes; the test thread
        // polls for the dialog instead.
        SwingUtilities.invokeLater(() -> {
            // Selecting the cell first makes the following key press act on it.
            table.changeSelection(cell[0], cell[1], false, false);
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_ENTER, '\n'));
        });
        AppHarness.waitFor(() -> message("Could not open the web browser.") != null);
        JDialog dialog = message("Could not open the web browser.");
        AppHarness.onEdt(() -> { dialog.dispose(); return null; });

        String log = new String(Files.readAllBytes(new File(SPVUtils.getLogFile()).toPath()));
        assertTrue(log, log.contains("LinuxBrowser.browse(): No browser available."));
    }

    /**
     * Returns the first visible dialog holding a JOptionPane with exactly this message, or null,
     * which waitFor treats as not yet shown.
     */
    private static JDialog message(String text) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isVisible() && contains((JDialog) w, text)) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Depth-first search; a message matches only through equals, so an option pane whose message
     * is not an equal String never matches.
     */
    private static boolean contains(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof JOptionPane && text.equals(((JOptionPane) c).getMessage())) {
                return true;
            }
            if (c instanceof Container && contains((Container) c, text)) {
                return true;
            }
        }
        return false;
    }
}
