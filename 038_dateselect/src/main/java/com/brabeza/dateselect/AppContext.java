package com.brabeza.dateselect;

import javax.swing.JFrame;

/**
 * The date selection version's window under the name AppContext, as its filter bar calls it:
 * {@link MainWindow} with the filter changes of its views.
 */
public class AppContext extends MainWindow {

    /** Flow counter of the filter bar; it only counts. */
    public static int counter = 0;

    /** The filter changes of the views, the newest last. */
    private static final com.brabeza.app.Navigator changes = new com.brabeza.app.Navigator();

    /** The window's frame, over which the filter bar's dialogs are shown. */
    public static JFrame mainFrame = null;

    public AppContext(JFrame windowFrame) {
        super(windowFrame);
    }

    /** Whether a project is open. */
    public static boolean isActive() {
        return null != getDocument();
    }

    /** Records a filter change of a view in the log of changes. */
    public static void publish(FilterChange change) {
        changes.add(change);
    }
}
