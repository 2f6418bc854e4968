package com.brabeza.entry;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Preferences;

/**
 * The main window of the entry version's record classes: the entry window ({@link SPVFrame})
 * under the names the environment, actions and dialogs call.
 */
public class AppFrame extends SPVFrame {

    /** The window, as the actions name it. */
    public static AppFrame instance = null;

    /** Flow switch of the date formats and the entry dialog (off in normal runs). */
    public static boolean flag = false;

    private static boolean updated = true;

    public AppFrame() {
        super();
        instance = this;
    }

    public static AppFrame getInstance() {
        return instance;
    }

    /** The folder the program runs from. */
    public static String getBaseDir() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The project the view shown comes from, or null. */
    public static Preferences getActiveView() {
        return Preferences.current();
    }

    /** Shows the wait cursor while the project is written; ended by {@link #setUpdated}. */
    public static void update() {
        setWaitCursor();
    }

    /** Records whether the project is written, and ends the wait cursor. */
    public static void setUpdated(boolean isUpdated) {
        updated = isUpdated;
        setDefaultCursor();
    }

    /** Shows the view with the given number, centred on the object (a task, a date ...). */
    public static void showPage(int view, Object center) {
        navigate(view, center);
    }

    /** Closes the detail view below the view shown. */
    public void clear() {
        closeDetailView();
    }

    /** Opens the open-file dialog of the window. */
    public void performCommand() {
        displayFileChooser();
    }

    /** Lays the window out and paints it again, on the event thread. */
    public void onTimer() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                validate();
                repaint();
            }
        });
    }

    /** Opens the print preview of the view shown. */
    public void showPreview() {
        printPreview();
    }
}
