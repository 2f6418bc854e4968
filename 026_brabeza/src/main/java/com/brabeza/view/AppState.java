package com.brabeza.view;

import com.brabeza.spv.Orientation;
import java.util.Vector;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.steelj.SteelJTask;

/**
 * The state of the timeline page as the ribbon and the task selection dialog change it: the tasks
 * shown, the orientation and the today marker (the main program's TimelineStateManager).
 */
public final class AppState {

    /** Flow switch of the task selection dialog while a dialog is shown. */
    public static boolean printTrace;

    private static final AppState INSTANCE = new AppState();

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** Shows the given tasks on the timeline, storing the choice in the file's shadow data when asked. */
    public void setSelection(Vector<? extends SteelJTask> tasks, boolean persist) {
        Vector<SteelJTask> selected = new Vector<SteelJTask>();
        if (tasks != null) {
            selected.addAll(tasks);
        }
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(selected, persist);
    }

    public void setOrientation(Orientation orientation, boolean persist) {
        TimelineStateManager.getInstance().notifyOrientationChanged(
                TimelineDrawingPrefereceListener.Orientation.valueOf(orientation.name()), persist);
    }

    /** Shows or hides the today marker of the timeline. */
    public void setToolbarVisible(boolean visible) {
        TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(visible);
    }

    /** The tasks the timeline shows. */
    public Vector getRecentFiles() {
        Vector<SteelJTask> tasks = TimelineStateManager.getInstance().getSelectedTasks();
        return tasks == null ? new Vector<SteelJTask>() : new Vector<SteelJTask>(tasks);
    }
}
