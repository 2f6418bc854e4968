package com.brabeza.filterbar;

import java.util.LinkedList;

import javax.swing.UIManager;

import com.brabeza.LocaleConfig;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.search.SearchResultsPane;
import com.brabeza.spv.io.OutMan;

/**
 * The main window of the filterbar version: the main program's window ({@link SPVFrame}) under
 * the names the filterbar classes call, with the document it has open, its print preview and the
 * filter changes of its views.
 */
public class AppContext extends SPVFrame {

    /** The window, as the dialogs and the filter bar of the filterbar version name it. */
    public static AppContext frame = null;
    public static AppContext mainFrame = null;
    public static AppContext clock = null;

    /** Debugging switch of the preferences dialog (0 in normal runs). */
    public static int debugMode = 0;

    /** Counts the filter toolbars built while the flow flag is set. */
    public static int loadCount = 0;

    /** The print preview of the window, while one is open. */
    public static PrintView printView = null;

    /** The linked subprojects opened from the task table: adding one opens its file. */
    public static final LinkedList<Callback> records = new LinkedList<Callback>() {
        @Override
        public boolean add(Callback record) {
            if (null != spvFrame) {
                spvFrame.addLinkedFile(record.getTask());
            }
            return super.add(record);
        }
    };

    /** The filter changes of the window's views, the newest last. */
    static final LinkedList<FilterCommand> commands = new LinkedList<FilterCommand>();

    /** The document open in the window; null while none is. */
    private static LocaleConfig config = null;

    public AppContext() {
        super();
        frame = this;
        mainFrame = this;
        clock = this;
    }

    public static LocaleConfig getConfig() {
        return config;
    }

    public static LocaleConfig getLocaleConfig() {
        return config;
    }

    public static LocaleConfig getCurrent() {
        return config;
    }

    /** The document Save As writes, or null. */
    public static LocaleConfig getExporter() {
        return config;
    }

    /** The window, whose views show the document's data. */
    public static AppContext getData() {
        return mainFrame;
    }

    /** The folder the program runs from. */
    public static String getRootDirectory() {
        return getApplicationFolder();
    }

    /** The look and feel of the system. */
    public static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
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

    /** Shows the wait cursor while the document is written; each call is ended by {@link #setModified}. */
    public static void prepareExport() {
        setWaitCursor();
    }

    /** The document was written: ends the wait cursor (forcing the default cursor when set). */
    public static void setModified(boolean force) {
        setDefaultCursor(force);
    }

    /** True when a change of the filters is shown and logged: a file is open and no search link is being followed. */
    public static boolean isChangeTracking() {
        return hasOpenedFile() && !SearchResultsPane.isHandlingHyperlink();
    }

    /** Records a change of the filter of a view. */
    public static void submit(FilterCommand command) {
        commands.add(command);
    }

    /** True when the linked subproject of the task is open. */
    public static boolean isShown(Callback record) {
        return isSubprojectTaskOpen(record.getTask());
    }

    /** Shows the view (SPVFrame.VIEW_...) centred on the object; a task is given as a Callback. */
    public static void show(int view, Object center) {
        if (center instanceof Callback) {
            center = ((Callback) center).getTask();
        }
        navigate(view, center);
    }

    /** The filter the window's open chooser lists files by. */
    public static ModelFilter modelFor(AppContext window) {
        return new ModelFilter();
    }

    /** Writes the message to the log as an error. */
    public static void log(String message) {
        OutMan.severe(message);
    }

    /** Draws the Gantt chart again. */
    public void refresh() {
        refreshGantt();
    }

    /** Opens the print preview of the view shown. */
    public void openPrintPreview() {
        printPreview();
    }
}
