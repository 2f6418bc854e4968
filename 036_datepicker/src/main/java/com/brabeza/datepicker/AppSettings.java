package com.brabeza.datepicker;

import javax.swing.UIManager;

import com.brabeza.ConfigRecord;
import com.brabeza.StateEvent;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.search.SearchResultsPane;
import com.brabeza.spv.io.OutMan;

/**
 * The main window of the datepicker version: the main program's window ({@link SPVFrame}) under
 * the names the datepicker classes call, with the project it has open, its print preview and the
 * filter changes of its views.
 */
public class AppSettings extends SPVFrame {

    /** The window, as the dialogs and the filter bar name it. */
    public static AppSettings mainWindow = null;
    public static AppSettings mainFrame = null;

    /** The print preview of the window, while one is open. */
    public static PrintPreview previewFrame = null;

    /** Flow switches of the filter bar and the dialogs (off in normal runs). */
    public static boolean compact = false;
    public static boolean enabled = false;
    public static boolean breakEnabled = false;

    private static boolean saved = true;

    public AppSettings() {
        super();
        mainWindow = this;
        mainFrame = this;
    }

    /** The project open in the window, or null. */
    public static ConfigRecord getConfig() {
        return ConfigRecord.current();
    }

    public static ConfigRecord getConfigRecord() {
        return getConfig();
    }

    /** The folder the program runs from. */
    public static String getInstallDirectory() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** Shows the wait cursor while the project is written; ended by {@link #setSaved}. */
    public static void prepareSave() {
        setWaitCursor();
    }

    /** Records whether the project is saved, and ends the wait cursor. */
    public static void setSaved(boolean isSaved) {
        saved = isSaved;
        setDefaultCursor();
    }

    public static boolean isSaved() {
        return saved;
    }

    /** Writes the message to the program's log. */
    public static void log(String message) {
        OutMan.info(message);
    }

    /** True when a change of the filters is passed on: a file is open and no search link is being followed. */
    public static boolean isSyncEnabled() {
        return hasOpenedFile() && !SearchResultsPane.isHandlingHyperlink();
    }

    /** Tells the filter bars of the window the filter change of a view. */
    public static void dispatch(StateRequest request) {
        EventBus.getInstance().publish(new StateEvent(request));
    }

    /** Opens the print preview of the view shown. */
    public void showPrintPreview() {
        printPreview();
    }
}
