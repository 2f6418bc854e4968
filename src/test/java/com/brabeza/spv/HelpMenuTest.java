/*
 * Starts the application once, against a temporary application folder and a written sample
 * project, then checks the ribbon's Help panel and the Alt+F9 DataScope window. Buttons are found
 * by their trimmed captions in a depth-first walk of the panel's components. Actions that bring up
 * a window are posted with invokeLater rather than run and waited for. The test thread then polls
 * the open windows until the expected one is visible, reads it on the event thread and disposes of
 * it.
 */
package com.brabeza.spv;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Help menu (ribbon Help panel, which runs the menu's actions) and the Alt+F9 DataScope. The
 * application folder holds data/nowebsite.dat, so Go to Website and Order are left out.
 */
public class HelpMenuTest {

    @BeforeClass
    public static void open() throws Exception {
        File app = Files.createTempDirectory("spvapp").toFile();
        new File(app, "data").mkdir();
        new File(app, "data/nowebsite.dat").createNewFile();
        // The icons folder is linked from the working directory, so the temporary application
        // folder offers the same icons.
        Files.createSymbolicLink(new File(app, "icons").toPath(), Paths.get("icons").toAbsolutePath());
        // Set before the start, so the flag file is already in place when the frame and its menu
        // are built.
        SPVFrame.applicationFolder = app.getPath() + File.separator;
        File dir = Files.createTempDirectory("spvhelp").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "sample.xml"));
    }

    @Test
    public void aboutShowsVersionAndEdition() throws Exception {
        AbstractButton about = button(help(), "About Brabeza Project Viewer");
        // Posted rather than run and waited for. The About box is a modal message dialog, so the
        // click does not return until the box closes, and waiting on it would block this thread.
        SwingUtilities.invokeLater(about::doClick);
        JDialog dialog = waitForMessage();
        JOptionPane pane = find(dialog, JOptionPane.class);
        assertEquals("About Brabeza Project Viewer", dialog.getTitle());
        assertEquals("Brabeza Project Viewer, version 2020.11.94\n\nCopyright Brabeza Software. All rights reserved.\n\n",
                pane.getMessage());
        // Disposed on the event thread so that no message box stays open for a later test, where
        // waitForMessage could find it.
        AppHarness.onEdt(() -> { dialog.dispose(); return null; });
    }

    @Test
    public void websiteSwitchLeavesOutWebsiteAndOrder() throws Exception {
        SPVFrameMenu menu = SPVFrame.getFrameMenu();
        assertNull(menu.helpBrabezaUrlItem);
        assertNull(menu.helpBrabezaOrderItem);
        assertNotNull(menu.helpNewsAndUpdates);
        assertNull(find(help(), "Go to Web Site"));
        assertNotNull(find(help(), "News and Updates"));
    }

    @Test
    public void altF9OpensDataScope() throws Exception {
        // The key press is dispatched straight to the Gantt table on the event thread. It is
        // posted without waiting, so a window opened by the handler cannot hold up this thread;
        // scope() returns the frame once it is visible.
        SwingUtilities.invokeLater(() -> {
            Component table = SPVFrame.getGantt().getTable();
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_F9, KeyEvent.CHAR_UNDEFINED));
        });
        AppHarness.waitFor(() -> scope() != null);
        String dump = AppHarness.onEdt(() -> find(scope(), JTextArea.class).getText());
        // The dump text is the failure message, so a failing check shows what the window held.
        // Design is a task of the sample project, so finding it shows that the loaded data is
        // listed.
        assertTrue(dump, dump.startsWith("DataScope v 1.0"));
        assertTrue(dump, dump.contains("Design"));
        AppHarness.onEdt(() -> { scope().dispose(); return null; });
    }

    /** The ribbon's Help panel (its popup opens from the quick access Help button). */
    private static Container help() {
        return JFrameRibbonTest.ribbonJPanel1.jPanelHelp;
    }

    /**
     * Finds the DataScope by title among the visible frames. It returns null until the frame
     * shows, which is the condition waitFor polls.
     */
    private static Frame scope() {
        for (Frame f : Frame.getFrames()) {
            if (f.isVisible() && "SPV DataScope".equals(f.getTitle())) {
                return f;
            }
        }
        return null;
    }

    private static JDialog waitForMessage() throws Exception {
        // A one-element array lets the polling lambda hand its result back. The loop does not stop
        // at a match, so with several message boxes open, the last one in Window.getWindows order
        // is returned.
        JDialog[] found = new JDialog[1];
        AppHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible() && find((JDialog) w, JOptionPane.class) != null) {
                    found[0] = (JDialog) w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static AbstractButton button(Container root, String text) {
        // Fails the test with the caption in the message instead of returning null.
        AbstractButton b = find(root, text);
        assertNotNull("no button " + text, b);
        return b;
    }

    /** The ribbon button whose caption (indented with spaces) is text. */
    private static AbstractButton find(Container root, String text) {
        // Depth-first: each child is tested before its own children, so the first matching button
        // in component order wins.
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText().trim())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = find((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static <T> T find(Container root, Class<T> type) {
        // The same depth-first walk, matching by type. A dialog passed in is searched through its
        // root pane, so the JOptionPane or JTextArea inside it is found.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T t = find((Container) c, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
