package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.brabeza.spv.gui.gantt.Gantt;

/** Small helpers for the main-window job tests: dialogs, the chooser and the top Gantt's rows. */
final class MainWindowFixture {

    private MainWindowFixture() {
    }

    /** Waits for a visible dialog holding a component of the given type, and returns that component. */
    static <T extends Component> T waitDialogWith(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        AppHarness.waitFor(() -> AppHarness.onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && null == found[0]) {
                    found[0] = find((Container) window, type);
                }
            }
            return null != found[0];
        }));
        return type.cast(found[0]);
    }

    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T inner = find((Container) child, type);
                if (null != inner) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The button with the given text inside the container, pressed on the event thread. */
    static void press(Container container, String text) throws Exception {
        AppHarness.onEdt(() -> {
            for (javax.swing.AbstractButton button : all(container, javax.swing.AbstractButton.class)) {
                if (text.equals(button.getText())) {
                    button.doClick();
                    return null;
                }
            }
            throw new AssertionError("no button " + text);
        });
    }

    static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** Waits for a message box, returns its text and closes it with its first button. */
    static String closeMessage() throws Exception {
        JOptionPane pane = waitDialogWith(JOptionPane.class);
        return AppHarness.onEdt(() -> {
            String text = String.valueOf(pane.getMessage());
            SwingUtilities.getWindowAncestor(pane).dispose();
            return text;
        });
    }

    /** Runs the action on the event thread and returns the open chooser it brings up. */
    static JFileChooser chooser(Runnable action) throws Exception {
        SwingUtilities.invokeLater(action);
        return waitDialogWith(JFileChooser.class);
    }

    /** Picks the file in the chooser and waits until it has loaded, also when it is open already. */
    static void pick(JFileChooser chooser, File file) throws Exception {
        Object before = SPVFrame.getSteeljFile();
        approve(chooser, file);
        AppHarness.waitFor(() -> SPVFrame.getSteeljFile() != before);
        waitLoaded(file);
    }

    static void approve(JFileChooser chooser, File file) {
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static void waitLoaded(File file) throws Exception {
        AppHarness.waitFor(() -> SPVFrame.hasOpenedFile() && null != SPVFrame.getSteeljFile()
                && file.getPath().equals(SPVFrame.getSteeljFile().getLocalFilePath())
                && SPVFrame.spvFrame.openFileSemaphore.availablePermits() == 1);
        AppHarness.idle();
    }

    /** A private field of the ribbon's generated forms. */
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        T value = (T) field.get(owner);
        return value;
    }

    static Gantt gantt() {
        return (Gantt) SPVFrame.getTopView();
    }

    /** Column values of the visible rows of the top Gantt, the column found by its title. */
    static List<Object> column(String title) throws Exception {
        return AppHarness.onEdt(() -> {
            JTable table = gantt().getTable();
            int col = table.getColumnModel().getColumnIndex(title);
            List<Object> values = new ArrayList<Object>();
            for (int row = 0; row < table.getRowCount(); row++) {
                values.add(table.getValueAt(row, col));
            }
            return values;
        });
    }

    static List<Object> names() throws Exception {
        return column("Task Name");
    }

    static Window visible(Predicate<Window> test) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && test.test(window)) {
                return window;
            }
        }
        return null;
    }
}
