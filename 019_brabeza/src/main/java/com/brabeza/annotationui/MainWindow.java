package com.brabeza.annotationui;

import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.io.OutMan;
import com.brabeza.steelj.SteelJTask;

/**
 * The main window of the annotationui version: the main program's window ({@link SPVFrame})
 * under the names the annotationui classes call, with the task views it shows and its print
 * preview.
 */
public class MainWindow extends SPVFrame {

    /** The window. */
    public static MainWindow mainFrame = null;

    /** The print preview of the window, while it has one. */
    public static PreviewWindow previewFrame = null;

    /** The task views of the window, and the one shown. */
    public static Vector<SearchPanel> views = new Vector<SearchPanel>();
    public static Object currentView = null;

    /** Flow counters the annotationui classes step; they only count. */
    public static int counter = 0;
    public static int changeCount = 0;

    private static final ItemStore itemStore = new ItemStore();

    public MainWindow() {
        super();
        mainFrame = this;
    }

    /** The task chosen in the Gantt view shown, or null. */
    public static Account getAccount() {
        if (!hasOpenedFile()) {
            return null;
        }
        Gantt gantt = getCurrentGantt();
        SteelJTask task = (null == gantt) ? null : gantt.activeTask();
        if (null == task || null == task.getMpxjTask()) {
            return null;
        }
        return new Account(task.getMpxjTask(), task.getUniqueIdPrefix(), getSteeljFile());
    }

    /** The tasks of the open file, by unique ID. */
    public static ItemStore getItemStore() {
        return itemStore;
    }

    public static ItemStore getItems() {
        return itemStore;
    }

    /** Shows the view (SPVFrame.VIEW_...) centred on the object. */
    public static void showView(int view, Object center) {
        navigate(view, center);
    }

    public static void logError(String text) {
        OutMan.severe(text);
    }

    /** The task view shown, or else the first one; null while the window has none. */
    public static SearchPanel getActiveTab() {
        if (currentView instanceof SearchPanel) {
            return (SearchPanel) currentView;
        }
        return views.isEmpty() ? null : views.get(0);
    }

    /** Shows the wait cursor while a command runs. */
    public static void beginAction() {
        setWaitCursor();
    }

    public static void endAction() {
        setDefaultCursor();
    }

    /** Whether a file is open and there is a task view to show it again. */
    public static boolean canRefresh() {
        return null != AppContext.getLocaleSource() && !views.isEmpty();
    }

    /** Shows the task views again and lays the window out anew. */
    public void refreshView() {
        for (SearchPanel view : views) {
            view.reload();
        }
        validate();
        repaint();
    }
}
