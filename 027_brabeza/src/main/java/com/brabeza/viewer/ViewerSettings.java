package com.brabeza.viewer;

import java.util.Vector;

/**
 * The state of the timeline view: its print orientation, whether today is marked, and the ids of
 * the tasks shown on it.
 */
public class ViewerSettings {

    private static final ViewerSettings instance = new ViewerSettings();
    private TimelineOrientation orientation = TimelineOrientation.LANDSCAPE;
    private boolean showGrid = true;
    private Vector<Integer> selection = new Vector<Integer>();

    private ViewerSettings() {
    }

    public static ViewerSettings getInstance() {
        return instance;
    }

    public TimelineOrientation getOrientation() {
        return orientation;
    }

    /** Sets the orientation; with refresh the timeline view is drawn again. */
    public void setOrientation(TimelineOrientation orientation, boolean refresh) {
        this.orientation = orientation;
        if (refresh) {
            SidebarView.refreshView();
        }
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    /** Whether today is marked on the timeline. */
    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        SidebarView.refreshView();
    }

    /** The ids of the tasks shown on the timeline. */
    public Vector<Integer> getSelection() {
        return selection;
    }

    public void setSelection(Vector<Integer> selection) {
        this.selection = selection;
        SidebarView.refreshView();
    }
}
