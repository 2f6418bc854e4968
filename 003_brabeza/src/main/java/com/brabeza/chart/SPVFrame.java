package com.brabeza.chart;

import com.brabeza.ActiveDocument;
import com.brabeza.FilterDefaults;
import com.brabeza.spv.AppFrame;
import com.brabeza.spv.FilterChangeEvent;
import com.brabeza.spv.ListenerRegistry;

/**
 * The main window of the chart version under the name its classes use: the ui version's window
 * ({@link AppFrame}) with the members they call.
 */
public class SPVFrame extends AppFrame {

    private static final long serialVersionUID = 1L;

    /** Whether a filter change of one view is passed on to the others. */
    private static boolean filterSyncEnabled = true;

    /** The open document as the filter bar and the options dialog read it, or null. */
    public static FilterDefaults getFilterDefaults() {
        ActiveDocument document = getDocument();
        return (null == document) ? null : new FilterDefaults(document);
    }

    public static boolean isFilterSyncEnabled() {
        return filterSyncEnabled;
    }

    /** Tells the filter listeners that a view's filter changed. */
    public static void postChange(FilterChangeEvent event) {
        ListenerRegistry.getInstance().fireFilterChanged();
    }

    /** Shows the busy cursor while a chart is drawn, and ends it. */
    public static void beginChartUpdate() {
        showBusyCursor();
    }

    public static void endChartUpdate() {
        endBusy();
    }

    /** Shows the busy cursor while a command runs (ended by endBusy). */
    public static void beginBusy() {
        showBusyCursor();
    }

    /** Shows the hand cursor over a link. */
    public static void showLinkCursor() {
        showHandCursor();
    }

    /** Ends the busy or hand cursor (force: whatever the count of busy calls). */
    public static void restoreCursor(boolean force) {
        setBusy(force);
    }
}
