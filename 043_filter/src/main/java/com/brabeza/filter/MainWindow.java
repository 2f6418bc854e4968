package com.brabeza.filter;

import java.awt.Frame;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import com.brabeza.Document;
import com.brabeza.Target;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.search.SearchResultsPane;
import com.brabeza.steelj.SearchManager;

/**
 * The main window of the filter version: the main program's window ({@link SPVFrame}) under the
 * names the filter classes call, with the criteria its filter bar keeps by combo, the document it
 * searches and the filter changes of its views.
 */
public class MainWindow extends SPVFrame {

    /** The window, as the dialogs of the filter version name it. */
    public static Frame mainFrame = null;
    public static Frame window = null;
    public static Frame entryView = null;

    /** Flow flags (false in normal runs). */
    public static boolean toggleFlag = false;
    public static boolean stateFlag = false;
    public static boolean toggled = false;

    /** The criteria lists of the filter bar, by the first entry of their combo. */
    public static HashMap conditionStore = new HashMap();

    /** The document shown in the window; null while none is open. */
    public static Document document = null;

    /** The search text of the window's toolbar. */
    public static JTextField searchField = null;

    /** The filter changes of the window's views, the newest last. */
    static final LinkedList<FilterEvent> filterEvents = new LinkedList<FilterEvent>();

    private static SearchManager searchManager = null;

    /** What a search looks through: all, resources, tasks, notes or dates. */
    JComboBox searchScopeBox;

    public MainWindow() {
        super();
        mainFrame = this;
        window = this;
        entryView = this;
        searchField = frameMenu.fieldSearch;
        searchScopeBox = new JComboBox(new String[] {"All", "Resources", "Tasks", "Notes", "Dates"});
    }

    /** Shows the view (SPVFrame.VIEW_...) centred on the object; a task is given as a Target. */
    public static void dispatch(int view, Object center) {
        if (center instanceof Target) {
            center = ((Target) center).getSteelJTask();
        }
        navigate(view, center);
    }

    /** Shows the view (SPVFrame.VIEW_...) with the object, as the search shows its results. */
    public static void showPanel(int view, Object info) {
        navigate(view, info);
    }

    /** Opens the file or address of a hyperlink. */
    public static void openPath(String path) {
        SPVUtils.openUrl(path);
    }

    /** Opens the web page in the browser. */
    public static void showPage(String address) {
        SPVUtils.openUrl(address);
    }

    /** Opens the help page in the browser. */
    public static void showHelp(String page) {
        SPVUtils.openUrl(page);
    }

    /** The folder of the help pages of the program's language. */
    public static String helpBase() {
        return SPVUtils.getHelpDir();
    }

    /** Shows the wait cursor while a command runs; each call is ended by {@link #endAction}. */
    public static void beginAction() {
        setWaitCursor();
    }

    public static void endAction() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while a view is drawn; each call is ended by {@link #endUpdate}. */
    public static void beginUpdate() {
        setWaitCursor();
    }

    public static void endUpdate() {
        setDefaultCursor();
    }

    /** Shows the wait cursor while a search runs; each call is ended by {@link #stopWait}. */
    public static void startWait() {
        setWaitCursor();
    }

    public static void stopWait() {
        setDefaultCursor();
    }

    /** Keeps the shown columns before the program ends. */
    public static void shutdown() {
        saveColumnView();
    }

    /** True when a change of the filters is shown and logged: a file is open and no search link is being followed. */
    public static boolean isSyncEnabled() {
        return hasOpenedFile() && !SearchResultsPane.isHandlingHyperlink();
    }

    /** Records a change of the filter of a view. */
    public static void publish(FilterEvent event) {
        filterEvents.add(event);
    }

    /** The search the next search runs with. */
    public static void setSearchContent(SearchManager manager) {
        searchManager = manager;
    }

    public static SearchEngine getSearchEngine() {
        return new SearchEngine(searchManager, document);
    }

    /** The operating system (SPVUtils.OS_WINDOWS or OS_UNIX), which sizes the usage columns. */
    public static int getViewMode() {
        return SPVUtils.osDetector();
    }

    /** Draws the Gantt chart again. */
    public void refresh() {
        refreshGantt();
    }
}
