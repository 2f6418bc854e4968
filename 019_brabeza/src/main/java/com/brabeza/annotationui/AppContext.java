package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.LocaleSource;
import com.brabeza.spv.FilterChangeEvent;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.LnkParse;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJException;

/**
 * The state the annotationui classes share about the window: the project file open in it, its
 * views, the file chooser's timer and the filter log. The window is the {@link MainWindow}.
 */
public class AppContext extends MainWindow {

    /** Flow counters (0 in normal runs). */
    public static int debugMode = 0;
    public static int guardCount = 0;

    /** The task view the reset command puts back to its start. */
    public static SearchPanel view = null;

    /** The component the confirmations are shown over. */
    public static Component rootComponent = null;

    private static LocaleSource document = null;
    private static boolean dirty = false;
    private static boolean imageMode = false;
    private static final Timer timer = new Timer(true);

    public AppContext() {
        super();
        rootComponent = this;
    }

    public static AppContext getInstance() {
        return (mainFrame instanceof AppContext) ? (AppContext) mainFrame : null;
    }

    /** The folder the application is installed in. */
    public static String getBaseDirectory() {
        return SPVFrame.getApplicationFolder();
    }

    public static String getLookAndFeelName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    /** The open project file, or null. */
    public static LocaleSource getLocaleSource() {
        return document;
    }

    public static LocaleSource getDocument() {
        return document;
    }

    /** The open file adds the filters of the views (null while none is open). */
    public static LocaleSource getFilterCompiler() {
        return document;
    }

    /** The task view that shows the dates (the first one). */
    public static SearchPanel getDateTimeView() {
        return views.isEmpty() ? view : views.get(0);
    }

    public static String getFilePath() {
        return getSteeljFileName();
    }

    public static void setFilePath(String path) {
        setSteeljFileName(path);
    }

    public static Timer getTimer() {
        return timer;
    }

    /** Whether the file chooser lists images (else the project files). */
    public static boolean isImageMode() {
        return imageMode;
    }

    /** Whether a filter change of a view is passed on to the other views. */
    public static boolean isRequestAllowed() {
        return isFilterSyncEnabled();
    }

    /** Records a filter change of a view and tells the other filter bars. */
    public static void submit(FilterRequest request) {
        Session.getInstance().add(request);
        postEvent(new FilterChangeEvent(request, request.getCriteria()));
    }

    /** Shows the view (SPVFrame.VIEW_...) centred on the object. */
    public static void setViewMode(int viewNumber, Object center) {
        navigate(viewNumber, center);
    }

    /** Ends the cell editing of the table that has the focus, so its value is kept. */
    public static void prepareDocument() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        JTable table = (focused instanceof JTable) ? (JTable) focused
                : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focused);
        if (null != table && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    public static void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    public static boolean isDirty() {
        return dirty;
    }

    /** The frame of the window. */
    public Frame getFrame() {
        return this;
    }

    /** The number format of the open file (its currency format), or null. */
    public NumberFormat getNumberFormat() {
        return (null == document) ? null : document.getCurrencyFormat();
    }

    /**
     * The path to open: a Windows shortcut gives the path it links to; null when no path is
     * given.
     */
    public String loadFile(String path) {
        if (null == path) {
            return null;
        }
        if (SPVUtils.osDetector() == SPVUtils.OS_WINDOWS && path.toLowerCase().endsWith(".lnk")) {
            LnkParse link = new LnkParse();
            link.parse(path.toLowerCase());
            if (link.isLink() && !link.isDirectory()) {
                return link.getFullPath();
            }
        }
        return path;
    }

    /** Loads the file of the current path in the background and shows it in the views. */
    public void showFile() {
        final String path = getFilePath();
        if (null == path) {
            return;
        }
        Thread loader = new Thread() {
            public void run() {
                Busy.begin();
                try {
                    LocaleSource loaded = new LocaleSource();
                    loaded.load(path, false);
                    document = loaded;
                    dirty = false;
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            refreshView();
                        }
                    });
                } catch (SteelJException e) {
                    OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, e.getMessage());
                } finally {
                    Busy.end();
                }
            }
        };
        loader.start();
    }

    /**
     * Gives the criteria to every task view; with rebuild the views show their tasks again at
     * once.
     */
    public void update(boolean expandAll, LinkedList<FilterCriteria> filters, boolean rebuild) {
        for (SearchPanel panel : views) {
            if (panel.filters != filters) {
                panel.filters.clear();
                panel.filters.addAll(filters);
            }
            if (rebuild) {
                panel.reload();
            }
        }
    }
}
