package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs an action started with invokeLater shows: save choosers and
 * message boxes.
 */
public final class ChooserDialogs {

    private ChooserDialogs() {
    }

    /** The chooser of the dialog that shows within 10 s. */
    public static JFileChooser chooser() throws Exception {
        return find(JFileChooser.class);
    }

    /** Chooses file in the chooser that shows and approves it. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = chooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Cancels the chooser that shows. */
    public static void cancel() throws Exception {
        JFileChooser chooser = chooser();
        SwingUtilities.invokeAndWait(chooser::cancelSelection);
    }

    /** The message of the option pane that shows, answered with value (e.g. JOptionPane.OK_OPTION). */
    public static String answer(int value) throws Exception {
        JOptionPane pane = find(JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        SwingUtilities.invokeAndWait(() -> pane.setValue(value));
        AppHarness.waitFor(() -> !pane.isShowing());
        return message;
    }

    private static <T> T find(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        AppHarness.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isVisible() && w instanceof JDialog && null == found[0]) {
                    found[0] = find(((JDialog) w).getContentPane(), type);
                }
            }
            return null != found[0];
        });
        return type.cast(found[0]);
    }

    private static Object find(Container container, Class<?> type) {
        if (type.isInstance(container)) {
            return container;
        }
        for (Component child : container.getComponents()) {
            Object found = (child instanceof Container) ? find((Container) child, type) : null;
            if (null != found) {
                return found;
            }
        }
        return null;
    }
}
