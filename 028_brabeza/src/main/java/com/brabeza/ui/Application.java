package com.brabeza.ui;

import java.util.LinkedList;
import java.util.Timer;

import com.brabeza.Account;
import com.brabeza.Project;

/**
 * The main window under the name the 028 version's classes use: {@link MainFrame}, with the
 * state those classes read through this name. Members are added as their callers come in.
 */
public class Application extends MainFrame {

    private static final long serialVersionUID = 1L;

    /** The path the 028 file chooser picked last, before it is opened. */
    public static String currentPath = null;

    /** Runs the 028 version's delayed tasks (such as showing the file chooser again). */
    public static final Timer timer = new Timer(true);

    /** Switch of the 028 views' debug output; false in normal use. */
    public static boolean switchFlag = false;

    /** Whether the project was exported since it was opened. */
    private static boolean exported = false;

    /** The views the 028 commands showed, most recent last. */
    public static final ViewQueue actionQueue = new ViewQueue();

    /** Opens the file of a linked project before its rows can be shown (the 028 tables' handler). */
    public static final EntryHandler handler = new EntryHandler();

    /** The views the 028 commands showed, most recent last; reset forgets them. */
    public static class ViewQueue {

        private final LinkedList<Integer> views = new LinkedList<Integer>();

        void add(int viewType) {
            views.add(viewType);
        }

        public LinkedList<Integer> getViews() {
            return views;
        }

        public void reset() {
            views.clear();
        }
    }

    /** Opens the file of a linked project (a row that stands for a whole project). */
    public static class EntryHandler {

        public void handle(Account entry) {
            if (instance != null && entry != null) {
                instance.openFile(entry);
            }
        }
    }

    /** Shows a view with its object (see {@link MainFrame#showView}). */
    public static void dispatch(int viewType, Object data) {
        actionQueue.add(viewType);
        showView(viewType, data);
    }

    /** Shows a view again (the 028 reset commands' name). */
    public static void fireEvent(int viewType, Object data) {
        dispatch(viewType, data);
    }

    /** Redraws the table shown. */
    public static void refreshView() {
        refreshTab();
    }

    /** The folder the viewer is installed in. */
    public static String getInstallRoot() {
        return getInstallPath();
    }

    /** The open project, or null. */
    public static Project getProject() {
        return getCurrentDocument();
    }

    /** The open project, whose number format and rows the 028 tables read. */
    public static Project getInstance() {
        return getCurrentDocument();
    }

    /** Before the project is exported: keeps the column layout of the table shown. */
    public static void prepareExport() {
        prepareSave();
    }

    public static void setExported(boolean value) {
        exported = value;
    }

    /** Shows the busy cursor while a view is built. */
    public static void beginUpdate() {
        showBusyCursor();
    }

    public static void endUpdate() {
        endBusy();
    }

    /** Whether the rows of an entry can be shown: a linked project's once its file is open. */
    public static boolean isAllowed(Account entry) {
        return isOpened(entry);
    }

    /** Flow flag of the 028 filter bar (spv.SelectionType); false in normal runs. */
    public static boolean ribbonFlag = false;

    /** The open project as the 028 filter bar reads it (its filters, week start, resources), or null. */
    public static Project getDataSource() {
        return getCurrentDocument();
    }

    /** Whether a filter change of one view is passed on to the others (the switch the 003 filter bar reads). */
    public static boolean isConnected() {
        return com.brabeza.chart.SPVFrame.isFilterSyncEnabled();
    }

    /** Tells the filter listeners that a view's filter changed. */
    public static void publish(com.brabeza.spv.FilterChangeEvent event) {
        com.brabeza.chart.SPVFrame.postChange(event);
    }

    /** Whether the main program's window is the ribbon frame, whose resource box the 028 filter bar fills. */
    public static boolean isRibbonActive() {
        return com.brabeza.spv.SPVFrame.isFacelift();
    }

    /** The path of a file picked to be opened as the window accepts it, or null when it does not. */
    public String resolvePath(String path) {
        return normalizePath(path);
    }
}
