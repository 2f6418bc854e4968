package com.brabeza.prefs;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.UIManager;

import com.brabeza.SessionProfile;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.io.OutMan;

/**
 * The main window of the prefs version: the main program's window ({@link SPVFrame}) under the
 * names the prefs classes call, with the session profile it has open and its print preview.
 */
public class AppContext extends SPVFrame {

    /** The window, as the prefs dialogs and actions name it. */
    public static AppContext instance = null;
    public static AppContext mainWindow = null;
    public static AppContext editor = null;

    /** The print preview of the window, while one is open. */
    public static PreviewWindow previewWindow = null;

    /** Flow counter the prefs dialogs step; it only counts. */
    public static int counter = 0;

    public AppContext() {
        super();
        instance = this;
        mainWindow = this;
        editor = this;
    }

    /** The window. */
    public static AppContext current() {
        return mainWindow;
    }

    public static AppContext getInstance() {
        return mainWindow;
    }

    /** The folder the program runs from. */
    public static String getInstallDirectory() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeelClassName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The open file when it was loaded as a session profile; null otherwise. */
    public static SessionProfile getDocument() {
        return steeljFile instanceof SessionProfile ? (SessionProfile) steeljFile : null;
    }

    /** The currency format of the open file, or null when no file is open. */
    public static NumberFormat getNumberFormat() {
        return null == steeljFile ? null : steeljFile.getCurrencyFormat();
    }

    /** Shows the view (SPVFrame.VIEW_...) centred on the object. */
    public static void fireEvent(int view, Object center) {
        navigate(view, center);
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setExported}. */
    public static void stopEditing() {
        setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setExported(boolean force) {
        setDefaultCursor(force);
    }

    /** Writes the message to the log as an error. */
    public static void log(String message) {
        OutMan.severe(message);
    }

    /** Draws the Gantt chart again. */
    public void refresh() {
        refreshGantt();
    }

    public void refreshView() {
        refreshGantt();
    }

    /** The table of the Gantt chart shown, which takes the keyboard focus; the window without one. */
    public Component getFocusComponent() {
        Gantt gantt = getCurrentGantt();
        return (null == gantt) ? this : gantt.getTable();
    }
}
