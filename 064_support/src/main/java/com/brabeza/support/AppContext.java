package com.brabeza.support;

import javax.swing.UIManager;

import com.brabeza.AppSettings;

/**
 * The main window of the support version: the main program's window
 * ({@link com.brabeza.spv.SPVFrame}) under the names the support classes call, with the open file
 * as their settings read it, the view the icon buttons show and the item chosen last.
 */
public class AppContext extends com.brabeza.spv.SPVFrame {

    /** Shows the view of an icon button (its number as the item's id). */
    public static class Display {

        /** Shows the view of the number the id gives. */
        public void showItem(String itemId) {
            navigate(Integer.parseInt(itemId), null);
        }

        /** Draws the chart again and ends the wait cursor of the command. */
        public void refresh() {
            refreshGantt();
            setDefaultCursor();
        }
    }

    /** The window, as the support classes name it. */
    public static AppContext mainFrame = null;
    public static AppContext mainWindow = null;

    /** Shows the views of the icon buttons. */
    public static final Display display = new Display();

    /** Flow switches the support classes test and count with (0 in normal runs). */
    public static int checkFlag = 0;
    public static int counter = 0;

    private static String selectedItem = null;

    public AppContext() {
        super();
        mainFrame = this;
        mainWindow = this;
    }

    /** The open file when it was loaded as the settings file (Save As); null otherwise. */
    public static AppSettings getDocument() {
        return getSettings();
    }

    /** The open file's settings (its date format, hidden columns); null while none is. */
    public static AppSettings currentSettings() {
        return getSettings();
    }

    /** The folder the program runs from. */
    public static String getBasePath() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** True when the ribbon face of the program is on, which has icons of its own. */
    public static boolean useAlternateIcon() {
        return isFacelift();
    }

    /** Marks the item (the view of an icon button) as the one chosen. */
    public static void selectItem(String itemId) {
        selectedItem = itemId;
    }

    public static String getSelectedItem() {
        return selectedItem;
    }

    /** Shows the wait cursor while a command runs; ended by {@link Display#refresh()}. */
    public static void prepareAction() {
        setWaitCursor();
    }

    /** Shows the wait cursor while a view is drawn; each call is ended by {@link #endUpdate}. */
    public static void beginUpdate() {
        setWaitCursor();
    }

    public static void endUpdate() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while the document is written; ended by {@link #setSaved}. */
    public static void commitEdits() {
        setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setSaved(boolean force) {
        setDefaultCursor(force);
    }

    /** Keeps the column layout of the views before the program ends. */
    public static void shutdown() {
        saveColumnView();
    }
}
