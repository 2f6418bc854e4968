/*
 * Drives the annotation dialogs from the Gantt grid's right-click menu and watches the .svm file
 * the app writes next to each project. One test adds an annotation with OK, reopens to see the
 * indicator tooltip, edits it, and deletes it after confirming; another closes the dialog by its
 * window control. A third plants a cut-off .svm and expects the open to end with an error message
 * while the window stays up. Each test writes its own project into the shared temp folder so the
 * shadow files stay apart, and clicks go through invokeLater because they open modal dialogs.
 */
package com.brabeza.spv.gui;

import static com.brabeza.spv.AppHarness.onEdt;
import static com.brabeza.spv.AppHarness.waitFor;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brabeza.spv.AppHarness;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.TestProjects;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttGrid;
import com.brabeza.steelj.SteelJTask;

/** Annotations from the Gantt popup, kept in the project's .svm shadow file. */
public class AnnotationTest {

    private static File dir;

    @BeforeClass
    public static void startApp() throws Exception {
        dir = Files.createTempDirectory("spvann").toFile();
        AppHarness.start(TestProjects.writeXml(dir, "start.xml"));
    }

    @Test
    public void annotationIsSavedShownAfterReopenAndDeleted() throws Exception {
        File project = TestProjects.writeXml(dir, "plan.xml");
        // The shadow file is expected beside the project, with the same base name.
        File svm = new File(dir, "plan.svm");
        AppHarness.reopen(project);

        popupItem("Design", "Add Annotation");
        JDialog dialog = dialog("Add Annotation");
        // The dialog's fields are set and its OK button found on the EDT; press then clicks it
        // later, so a modal dialog cannot block the test thread.
        press(onEdt(() -> {
            find(dialog, JComboBox.class, c -> true).setSelectedItem("star.gif");
            find(dialog, JTextArea.class, c -> true).setText("Check the drawings");
            return find(dialog, AbstractButton.class, b -> "OK".equals(b.getText()));
        }));
        // The write is awaited, not assumed; read gives an empty string while the file is missing.
        waitFor(() -> svm.exists() && read(svm).contains("Check the drawings"));
        assertTrue(read(svm).contains("type=\"star.gif\""));

        AppHarness.reopen(project);
        assertEquals("Annotation: Check the drawings", indicatorTip("Design"));
        popupItem("Design", "Edit Annotation");
        JDialog edit = dialog("Edit Annotation");
        press(onEdt(() -> {
            JTextArea text = find(edit, JTextArea.class, c -> true);
            assertEquals("Check the drawings", text.getText());
            text.setText("Drawings checked");
            return find(edit, AbstractButton.class, b -> "OK".equals(b.getText()));
        }));
        waitFor(() -> read(svm).contains("Drawings checked"));
        // Splitting on the element start gives one more piece than there are annotations, so a
        // count of one means the edit replaced the text instead of adding a second entry.
        assertEquals(1, read(svm).split("<Annotation ").length - 1);

        popupItem("Design", "Edit Annotation");
        dialog("Edit Annotation");
        SwingUtilities.invokeLater(() -> find(edit, AbstractButton.class, b -> "Delete".equals(b.getText())).doClick());
        // The confirmation is found by its JOptionPane message, which dialog() also matches on.
        JDialog confirm = dialog("Delete this annotation?");
        SwingUtilities.invokeLater(() -> find(confirm, AbstractButton.class, b -> "Yes".equals(b.getText())).doClick());
        waitFor(() -> !read(svm).contains("<Annotation "));

        AppHarness.reopen(project);
        // No tooltip after reopening means the deleted annotation is no longer read back with the
        // project.
        assertEquals(null, indicatorTip("Design"));
    }

    /** After an annotation was added with OK, closing the dialog by its window control adds none. */
    @Test
    public void closingTheDialogWindowAddsNoAnnotation() throws Exception {
        File project = TestProjects.writeXml(dir, "closed.xml");
        File svm = new File(dir, "closed.svm");
        AppHarness.reopen(project);

        popupItem("Design", "Add Annotation");
        JDialog dialog = dialog("Add Annotation");
        press(onEdt(() -> {
            find(dialog, JTextArea.class, c -> true).setText("Check the drawings");
            return find(dialog, AbstractButton.class, b -> "OK".equals(b.getText()));
        }));
        waitFor(() -> read(svm).contains("Check the drawings"));

        popupItem("Build", "Add Annotation");
        JDialog again = dialog("Add Annotation");
        // A WINDOW_CLOSING event stands for the window's close control.
        SwingUtilities.invokeLater(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> onEdt(() -> !again.isVisible()));
        // idle lets any work queued by the close run before the count is taken, which must stay at
        // the one from OK.
        AppHarness.idle();
        assertEquals(1, read(svm).split("<Annotation ").length - 1);
    }

    @Test
    public void damagedShadowFileEndsTheOpenWithAMessage() throws Exception {
        File project = TestProjects.writeXml(dir, "broken.xml");
        // The shadow file is cut off in the middle of a tag, so it cannot be parsed.
        Files.write(new File(dir, "broken.svm").toPath(), "<SPVProjectInfo><Tasks><Task id=".getBytes());
        SPVFrame.setSteeljFileName(project.getPath());
        // openMppFileThread is started on the EDT for the file name set just above.
        SwingUtilities.invokeLater(() -> SPVFrame.spvFrame.openMppFileThread());
        Object message = null;
        // Two message dialogs come up one after the other; each is closed and its message kept, so
        // message ends as the text of the second.
        for (int i = 0; i < 2; i++) {
            JDialog shown = dialog(null);
            message = onEdt(() -> { shown.dispose(); return find(shown, JOptionPane.class, p -> true).getMessage(); });
        }
        assertEquals(SPVStrings.getString("EXCEPTION_UNKNOWN"), message);
        // The failed open clears the file name, opens nothing and leaves the main window
        // displayable.
        waitFor(() -> null == SPVFrame.getSteeljFileName());
        assertFalse(SPVFrame.hasOpenedFile());
        assertTrue(AppHarness.frame.isDisplayable());
    }

    private static void press(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }


    /**
     * Finds the task whose value at index 1 equals the name, then turns its unique ID into a model
     * row and that into the row shown; a missing name fails the test with that name.
     */
    private static int row(String name) throws Exception {
        Gantt gantt = SPVFrame.getGantt();
        for (Object o : SPVFrame.getSteeljFile().getAllNonBlankTasks()) {
            SteelJTask task = (SteelJTask) o;
            if (name.equals(task.get(1))) {
                int model = gantt.getTaskTableModel().getModelRowFromUniqueId(task.getUniqueId());
                return gantt.getTaskTableModel().getVisibleRowFromModelRow(model);
            }
        }
        throw new AssertionError(name);
    }

    /** Right-clicks the task's row in the Gantt grid and starts the popup item. */
    private static void popupItem(String task, String label) throws Exception {
        int row = row(task);
        JMenuItem item = onEdt(() -> {
            GanttGrid grid = SPVFrame.getGantt().getGanttTable();
            Rectangle r = grid.getCellRect(row, 1, true);
            // A BUTTON3 release with the popup-trigger flag set, 2 pixels inside the cell in
            // column 1, asks the grid for its context menu.
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
            // The popup is a private field of Gantt, read by reflection so the item can be found
            // by its label.
            java.lang.reflect.Field popup = Gantt.class.getDeclaredField("menuPopup");
            popup.setAccessible(true);
            return find((Component) popup.get(SPVFrame.getGantt()), JMenuItem.class, i -> label.equals(i.getText()));
        });
        SwingUtilities.invokeLater(item::doClick);
    }

    private static String indicatorTip(String task) throws Exception {
        int row = row(task);
        return onEdt(() -> {
            GanttGrid grid = SPVFrame.getGantt().getGanttTable();
            for (int c = 0; c < grid.getColumnCount(); c++) {
                // The column is located by model index 190 wherever it sits among the visible
                // columns, and the renderer is prepared as for painting so that its tooltip is set
                // for this row.
                if (grid.convertColumnIndexToModel(c) == 190) {
                    Component cell = grid.prepareRenderer(grid.getCellRenderer(row, c), row, c);
                    String tip = ((JComponent) cell).getToolTipText();
                    int at = null == tip ? -1 : tip.indexOf("Annotation: ");
                    // The tooltip is cut from "Annotation: " onward and trimmed; no tooltip, or no
                    // such text in it, gives null.
                    return at < 0 ? null : tip.substring(at).trim();
                }
            }
            throw new AssertionError("no indicator column");
        });
    }

    /** Waits for a visible dialog with the title or (null) any JOptionPane message dialog. */
    static JDialog dialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor(() -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // With a null title, any visible dialog holding a JOptionPane matches; otherwise
                // the window title or an option pane's message must equal the text. The loop never
                // stops early, so the last match in window order is returned.
                if (w instanceof JDialog && w.isVisible() && (null == title ? null != find(w, JOptionPane.class, p -> true)
                        : title.equals(((JDialog) w).getTitle()) || null != find(w, JOptionPane.class, p -> title.equals(p.getMessage())))) {
                    found[0] = (JDialog) w;
                }
            }
            return null != found[0];
        }));
        return found[0];
    }

    /**
     * Depth-first: the component itself is tested first, and null means nothing under it matches.
     */
    static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
        if (type.isInstance(c) && test.test(type.cast(c))) {
            return type.cast(c);
        }
        // A JMenu's items are reached through getMenuComponents instead of getComponents, so items
        // inside submenus are searched too.
        Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            T t = find(child, type, test);
            if (null != t) {
                return t;
            }
        }
        return null;
    }

    private static String read(File f) throws Exception {
        // A missing file reads as an empty string, so the waitFor conditions are simply false
        // until the file appears.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }
}
