package com.brabeza.gui;

import java.awt.Font;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.ConfigData;
import com.brabeza.ConfigState;

/**
 * Application-wide state of the 045 gui version: its main window's members under that version's
 * names, kept by the gui version's main window ({@link SPVFrame}): the document open, the file
 * chosen in the open dialog, the busy state, the view history and the log.
 */
public class AppState {

    /** Switched by the filter toolbar and the date formats; the page store counts entries while it is set. */
    public static boolean toggled = false;

    /** While set, the fixed-size fields count how many of them are made ({@link Counter}). */
    public static boolean countEnabled = false;

    /** While set, the settings dialog switches the settings' debug state when it is closed. */
    public static boolean debugToggle = false;

    /** The print preview window, while one is open. */
    public static MainFrame previewDialog = null;

    private static final AppState instance = new AppState();

    private AppState() {
    }

    /** The state of the running program. */
    public static AppState getInstance() {
        return instance;
    }

    /** The tasks of the document open (none when no document is open). */
    public LinkedList<Account> getAccounts() {
        ActiveDocument document = SPVFrame.getDocument();
        return null == document ? new LinkedList<Account>() : document.getEntries();
    }

    /** The folder the program was started from. */
    public static String getBaseDir() {
        return SPVFrame.getLaunchArgument();
    }

    /** The document open in the main window, or null. */
    public static ActiveDocument getDocument() {
        return SPVFrame.getDocument();
    }

    /** The settings and filters of the project file open, or null when none is open. */
    public static ConfigState getConfig() {
        ConfigData data = SPVFrame.getConfig();
        return null == data ? null : new ConfigState(data);
    }

    /** The same as {@link #getConfig()}. */
    public static ConfigState getConfigState() {
        return getConfig();
    }

    /** The class name of the look and feel the main window chose (the system one until it has chosen). */
    public static String getLookAndFeelClassName() {
        LookAndFeel lookAndFeel = SPVFrame.getLookAndFeel();
        return null == lookAndFeel ? UIManager.getSystemLookAndFeelClassName() : lookAndFeel.getClass().getName();
    }

    /** Shows the busy cursor while the document is written. */
    public static void resetDocument() {
        SPVFrame.beginBusy();
    }

    /** Ends the busy state the writing of the document began; with true, every busy call ends. */
    public static void setModified(boolean modified) {
        SPVFrame.releaseBusy(modified);
    }

    /** The path of the file chosen in the open dialog ("" when it was cancelled, null when it was refused). */
    public static String getSelectedFile() {
        return SPVFrame.pendingPath;
    }

    public static void setSelectedFile(String path) {
        SPVFrame.pendingPath = path;
    }

    /** The timer of the main window's delayed tasks. */
    public static Timer getTimer() {
        return SPVFrame.timer;
    }

    /** True when the open dialog offers every project file (false in compact mode). */
    public static boolean isAllFilesMode() {
        return !SPVFrame.compactMode;
    }

    /** True when a filter change is to be kept in the view history and shown (a file is open and no result is being built). */
    public static boolean isActive() {
        return SPVFrame.isDirty() && !ResultPane.isBusy();
    }

    /** Shows the view the entry names with its filter and keeps it in the view history. */
    public static void postEvent(FilterEvent event) {
        SPVFrame.applyViewState(event);
    }

    /** Builds the view shown in the main window again (after the page settings changed). */
    public static void reload() {
        if (null != SPVFrame.currentView) {
            SPVFrame.showView(SPVFrame.currentView);
        }
        if (null != SPVFrame.instance) {
            SPVFrame.instance.validate();
            SPVFrame.instance.repaint();
        }
    }

    /** Writes the text to the log. */
    public static void log(String message) {
        Log.info(message);
    }

    /** The path given if the file there can be opened, else null (after telling the user why). */
    public String checkFile(String path) {
        return SPVFrame.instance.validateFilePath(path);
    }

    /** Opens the file chosen in the open dialog. */
    public void openSelectedFile() {
        SPVFrame.instance.loadSelectedRound();
    }

    /** Shows the main window's texts in the font. */
    public void setFont(Font font) {
        if (null != SPVFrame.instance) {
            SPVFrame.instance.setFont(font);
        }
    }
}
