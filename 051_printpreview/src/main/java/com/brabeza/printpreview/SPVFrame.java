package com.brabeza.printpreview;

import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.Project;
import com.brabeza.spv.gui.search.SearchResultsPane;
import com.brabeza.spv.io.OutMan;

/**
 * The main window of the print preview version and what its classes read through it: the project
 * open in the main program's window ({@link com.brabeza.spv.SPVFrame}), its page setup, its print
 * preview and the filter changes of its views. The flags are flow switches (off in normal runs).
 */
public class SPVFrame extends JFrame {

    /** The window, as the dialogs of the version name it. */
    public static SPVFrame instance = null;
    public static SPVFrame mainFrame = null;
    public static SPVFrame mainWindow = null;

    /** The print preview of the window, while one is open. */
    public static PreviewWindow previewWindow = null;

    public static boolean flowToggle = false;
    public static boolean stateToggle = false;
    public static boolean toggled = false;

    private static PageSetupDialog pageSetup = null;

    /** The filter changes of the window's views, the newest last. */
    private static final LinkedList<FilterWindow> filterChanges = new LinkedList<FilterWindow>();

    public SPVFrame() {
        instance = this;
        mainFrame = this;
        mainWindow = this;
    }

    /** The folder the program runs from. */
    public static String getBasePath() {
        return com.brabeza.spv.SPVFrame.getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The open file when it was loaded as the settings file of the other versions; null otherwise. */
    public static AppSettings getDocument() {
        return com.brabeza.spv.SPVFrame.getSettings();
    }

    /** The project open in the main window, or null. */
    public static Project getProject() {
        return com.brabeza.spv.SPVFrame.getCurrentProject();
    }

    /** True when a file is open and its views show a filter change (no search link is followed). */
    public static boolean isLoaded() {
        return com.brabeza.spv.SPVFrame.hasOpenedFile() && !SearchResultsPane.isHandlingHyperlink();
    }

    /** The page setup of the window, read from the settings the first time it is needed. */
    public static PageSetupDialog getPageSetup() {
        if (null == pageSetup) {
            pageSetup = new PageSetupDialog();
        }
        return pageSetup;
    }

    /** The view shown in the main window (SPVFrame.VIEW_...). */
    public static int getFrame() {
        return (null == com.brabeza.spv.SPVFrame.currentNavInfo) ? com.brabeza.spv.SPVFrame.VIEW_GANTT
                : com.brabeza.spv.SPVFrame.currentNavInfo.getTopView().getViewNum();
    }

    /** Records a change of the filter of a view. */
    public static void open(FilterWindow change) {
        filterChanges.add(change);
    }

    /** Writes the message to the log as an error. */
    public static void log(String message) {
        OutMan.severe(message);
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setSaved}. */
    public static void prepareSave() {
        com.brabeza.spv.SPVFrame.setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setSaved(boolean force) {
        com.brabeza.spv.SPVFrame.setDefaultCursor(force);
    }

    /** Shows the hand cursor over a link. */
    public static void setHandCursor() {
        com.brabeza.spv.SPVFrame.setHandCursor();
    }

    /** Ends the hand or wait cursor (force: whatever the count of wait calls). */
    public static void resetCursor(boolean force) {
        com.brabeza.spv.SPVFrame.setDefaultCursor(force);
    }

    /** Draws the Gantt chart of the main window again. */
    public void redisplay() {
        com.brabeza.spv.SPVFrame.refreshGantt();
    }
}
