package com.brabeza.details;

import java.util.LinkedList;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVUtils;

/**
 * The details version's window as its panels, charts and dialogs call it: the frame, the view on
 * top, the navigation records and the wait cursor, on the main program's {@link SPVFrame}.
 */
public class AppFrame {

    /** Flow counter of the dialogs; it only counts. */
    public static int counter = 0;

    /** The window (set when the details window is made). */
    public static Viewer mainFrame = null;

    /** The view on top; set by the view that comes to the top. */
    public static ViewProvider view = null;

    /** The Gantt view of the window; set by the view when it is made. */
    static GanttController currentView = null;

    /** The navigation records shown before, the newest last. */
    static final LinkedList<DualRecord> history = new LinkedList<DualRecord>();

    private AppFrame() {
    }

    /** The system the program runs on: 0 Windows, 1 other (SPVUtils.osDetector). */
    public static int getMode() {
        return SPVUtils.osDetector();
    }

    /** 1 where the grids scale their column widths (systems other than Windows). */
    public static int getSizeMode() {
        return SPVUtils.osDetector();
    }

    public static GanttController getCurrentView() {
        return currentView;
    }

    /** Keeps the record shown now in the history and makes the new one current. */
    public static void push(DualRecord record) {
        if (null != Viewer.record) {
            history.add(Viewer.record);
        }
        Viewer.setRecord(record);
    }

    /** Shows the view with the number, centred on the object. */
    public static void open(int view, Object center) {
        Viewer.load(view, center);
    }

    /** Opens the page or file. */
    public static void open(String url) {
        SPVUtils.openUrl(url);
    }

    public static void openUrl(String url) {
        SPVUtils.openUrl(url);
    }

    /** The folder of the help pages. */
    public static String helpUrl() {
        return SPVUtils.getHelpDir();
    }

    /** Shows the wait cursor while a chart is drawn; each call is ended by endUpdate. */
    public static void beginUpdate() {
        SPVFrame.setWaitCursor();
    }

    public static void endUpdate() {
        SPVFrame.setDefaultCursor();
    }

    /** Shows the wait cursor while an update is sent; each call is ended by endBusy. */
    public static void beginBusy() {
        SPVFrame.setWaitCursor();
    }

    public static void endBusy() {
        SPVFrame.setDefaultCursor();
    }
}
