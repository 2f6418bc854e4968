package com.brabeza.datepicker;

import java.util.Timer;

import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import com.brabeza.Matcher;
import com.brabeza.Searcher;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.license.EditionManager;

/**
 * The main window of the datepicker version and the state its classes share: the main program's
 * window ({@link SPVFrame}) under the names the datepicker classes call, with the project opened
 * through its open dialog, its search box and the search run last.
 */
public class App extends SPVFrame {

    /** The window, as the dialogs, the table and the entry panel name it. */
    public static App frame = null;
    public static App mainFrame = null;
    public static App mainWindow = null;

    /** The project opened, or null. */
    public static Matcher project = null;

    /** The search run last on the project. */
    public static Searcher searcher = null;

    /** The search box of the window. */
    public static SearchPanel searchPanel = new SearchPanel();

    /** The file the user chose in the open dialog. */
    public static String selectedPath = null;

    /** Runs the delayed tasks of the window (the open dialog shown again ...). */
    public static final Timer timer = new Timer(true);

    /** Flow switch of the value picker and the date formats (off in normal runs). */
    public static boolean checkFlag = false;

    public App() {
        super();
        frame = this;
        mainFrame = this;
        mainWindow = this;
    }

    /** The project opened, or null. */
    public static Matcher getContext() {
        return project;
    }

    public static Matcher getMatcher() {
        return project;
    }

    public static Matcher getDocument() {
        return project;
    }

    /** The folder the program runs from. */
    public static String getBaseDir() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** True when the program runs as the Ultimate edition. */
    public static boolean isProVersion() {
        return null != editionManager && EditionManager.Edition.VUE == editionManager.getEdition();
    }

    /** How many lines of text a row of the task tables holds. */
    public static int getRowScale() {
        return Math.max(1, getNumRowsOfTextInCurrentGantt());
    }

    /** Shows the view with the given number, centred on the object (a task, a search result ...). */
    public static void showView(int view, Object center) {
        navigate(view, center);
    }

    /** Shows the wait cursor while a command runs; each call is ended by {@link #endWait}. */
    public static void beginWait() {
        setWaitCursor();
    }

    public static void endWait() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while a search or a filter runs; ended by {@link #endBusy}. */
    public static void beginBusy() {
        setWaitCursor();
    }

    public static void endBusy() {
        setDefaultCursor();
    }

    public static void startBusy() {
        setWaitCursor();
    }

    public static void stopBusy() {
        setDefaultCursor();
    }

    /** Ends the wait cursor after a failure (forcing the default cursor when set). */
    public static void resetBusy(boolean force) {
        setDefaultCursor(force);
    }

    /** Shows the wait cursor while the project is written; ended by {@link #setSaved}. */
    public static void commitEdits() {
        setWaitCursor();
    }

    /** The project was written: ends the wait cursor. */
    public static void setSaved(boolean saved) {
        setDefaultCursor();
    }

    /** The header of the task table's columns of the given height group. */
    public TableCellRenderer getHeaderRenderer(int headerGroup) {
        return createDefaultRenderer(headerGroup);
    }

    public TableCellRenderer getDefaultHeaderRenderer() {
        return createDefaultRenderer();
    }
}
