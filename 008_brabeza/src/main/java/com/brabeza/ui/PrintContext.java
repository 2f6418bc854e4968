package com.brabeza.ui;

import java.awt.event.MouseEvent;
import java.util.Vector;

import com.brabeza.steelj.SteelJResource;

/**
 * The 008 main window as the 008 ui classes name it: {@link com.brabeza.spv.PrintContext} (the
 * window's static state and views) with the names those classes call.
 */
public class PrintContext extends com.brabeza.spv.PrintContext {

    private static final long serialVersionUID = 1L;

    /** Switch the 008 ui classes flip while they start up; off unless a debugging session sets it. */
    public static boolean startupDone = false;

    /** Switches the 008 preview toolbar flips while it is built; off unless a debugging session sets them. */
    public static boolean mangle = false;
    public static boolean mangleToggle = false;

    /** Shows the view of the given number (a layout filter of the ui classes opens that layout). */
    public static void show(int viewType, Object data) {
        if (data instanceof ColumnFilter) {
            ColumnFilter filter = (ColumnFilter) data;
            data = filter.hasLinkedNumbers()
                    ? new com.brabeza.spv.LayoutFilter(filter.getName(), filter.getLinkedNumbers())
                    : new com.brabeza.spv.LayoutFilter(filter.getName(), filter.getValue());
        }
        showView(viewType, data);
    }

    /**
     * Shows the view of the given number for what a view hands over: a resource or resources
     * open the resource usage of their unique ids.
     */
    public static void performAction(int viewType, Object data) {
        if (data instanceof SteelJResource) {
            Vector<Integer> ids = new Vector<Integer>();
            ids.add(((SteelJResource) data).getUniqueId());
            data = ids;
        }
        show(viewType, data);
    }

    /** The open document (another name the 008 ui classes call {@link #getDocument} by). */
    public static com.brabeza.ProjectDocument settings() {
        return getDocument();
    }

    /** The open document (the name the 008 ui classes call {@link #getDocument} by). */
    public static com.brabeza.ProjectDocument getSettings() {
        return getDocument();
    }

    /** Shows the busy cursor while the 008 update form works (see {@link #exportButton}). */
    public static void saveButton() {
        beginBusy();
    }

    /** Puts the cursor back after the 008 update form's work. */
    public static void exportButton() {
        endBusy();
    }

    /** True when the window shows the ribbon (the 008 result page's name). */
    public static boolean isCompact() {
        return isRibbon();
    }

    /** The search of the open document: the last search's, or the document's own. */
    public static com.brabeza.steelj.SearchManager history() {
        if (getCompareResult() != null) {
            return getCompareResult();
        }
        return (getDocument() == null) ? null : getDocument().getSearchManager();
    }

    /** Shows the view of the given number for what a result page hands over (the 008 page's name). */
    public static void dispatch(int viewType, Object data) {
        if (data instanceof ViewRequest) {
            ViewRequest request = (ViewRequest) data;
            data = new com.brabeza.spv.gui.search.SearchResultsInfo(request.getRows(), request.getViewMode(),
                    request.getGroupColumn(), request.getPageNumber());
        }
        performAction(viewType, data);
    }

    /** True when a click opens what it hits (the 008 grid's name). */
    public static boolean acceptsMouseInput(MouseEvent event) {
        return isAltMode(event);
    }

    /** True when Enter opens what the selected cell names (the 008 grid's name). */
    public static boolean acceptsKeyInput() {
        return isAltDefault();
    }

    /** Shows the view of the given number for what a grid hands over. */
    public static void fireAction(int viewType, Object data) {
        performAction(viewType, data);
    }

    /** Tells the views that follow the active task about the grid's active row. */
    public static void setActiveNavigable(Navigable grid) {
        notifyViewListeners(grid);
    }

    /** Puts the normal cursor back (the 008 grid's name); force clears any busy count. */
    public static void restoreCursor(boolean force) {
        releaseBusy(force);
    }

    /** True when a click opens what it hits (Alt reverses the menu's choice). */
    public static boolean isHoverEnabled(MouseEvent event) {
        return isAltMode(event);
    }

    /** True when Enter opens what the selected cell names. */
    public static boolean isEnterActivate() {
        return isAltDefault();
    }

    /** Puts the normal cursor back; force clears any busy count. */
    public static void setTooltipVisible(boolean force) {
        releaseBusy(force);
    }

    /** Shows the hand cursor over a cell that opens what it names. */
    public static void showTooltip() {
        showHandCursor();
    }
}
