package com.brabeza.entry;

import javax.swing.UIManager;

import com.brabeza.Preferences;

/**
 * The main window of the entry version: the main program's window
 * ({@link com.brabeza.spv.SPVFrame}) under the names the entry classes call, with the project it
 * has open and the filter changes of its views.
 */
public class SPVFrame extends com.brabeza.spv.SPVFrame {

    /** The window, as the dialogs and the entry panel name it. */
    public static SPVFrame mainFrame = null;
    public static SPVFrame mainWindow = null;

    /** Flow counters the filter bar steps (0 in normal runs). */
    public static int flag = 0;
    public static int flowCounter = 0;

    public SPVFrame() {
        super();
        mainFrame = this;
        mainWindow = this;
    }

    /** The project open in the window, or null. */
    public static Preferences getPreferences() {
        return Preferences.current();
    }

    public static Preferences getDocument() {
        return Preferences.current();
    }

    /** True once the window exists. */
    public static boolean isInitialized() {
        return null != spvFrame;
    }

    /** The folder the program runs from. */
    public static String rootPath() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeelClass() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Shows the wait cursor while a command runs; each call is ended by {@link #endWait}. */
    public static void beginWait() {
        setWaitCursor();
    }

    public static void endWait() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while the project is written; ended by {@link #setModified}. */
    public static void refreshState() {
        setWaitCursor();
    }

    /** The project was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setModified(boolean force) {
        setDefaultCursor(force);
    }

    /** Passes the filter change of a view on to the filter bars of the window. */
    public static void execute(FilterCommand command) {
        EventHub.getInstance().publish(command);
    }
}
