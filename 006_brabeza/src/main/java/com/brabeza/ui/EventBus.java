package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.steelj.SteelJTask;

/**
 * The state of the timeline (its tasks, date range, orientation and today marker) and the
 * notification of its listeners: the main program's TimelineStateManager, which also keeps the
 * state in the project's shadow file.
 */
public class EventBus {

    /** Set while debugging the timeline; 0 in normal use. */
    public static int flag = 0;

    private static final EventBus instance = new EventBus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    /** The timeline state saved for the project; with create, an empty one when none is saved. */
    public static TimelineData getTimelineData(boolean create) {
        return TimelineStateManager.getShadowFileData(create);
    }

    /** The tasks the timeline shows. */
    public Vector getSelection() {
        Vector<SteelJTask> tasks = TimelineStateManager.getInstance().getSelectedTasks();
        return null == tasks ? new Vector() : tasks;
    }

    public void setItems(Vector<Account> items, boolean persist) {
        Vector<SteelJTask> tasks = new Vector<SteelJTask>();
        if (null != items) {
            tasks.addAll(items);
        }
        TimelineStateManager.getInstance().setSelectedTasks(tasks);
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasks, persist);
    }

    public void setDateRange(java.util.Date start, java.util.Date end, boolean persist) {
        TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
    }

    /** Tells the listener of changes of the orientation and of the today marker (the 017 tool bar's name). */
    public void addListener(com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener listener) {
        TimelineStateManager.getInstance().addTimelineOrientationListener(listener);
    }

    public void setOrientation(Orientation orientation, boolean persist) {
        TimelineStateManager.getInstance().notifyOrientationChanged(orientation, persist);
    }

    /** Shows or hides the today marker. */
    public void setDisplayMode(boolean showTodayMarker) {
        TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(showTodayMarker);
    }

    /** Shows the given tasks on the timeline (setItems under the name the task dialog uses). */
    public void updateSelection(Vector<Account> items, boolean persist) {
        setItems(items, persist);
    }

    /** The tasks chosen for the timeline (the 007 version's name of setItems); persist stores them. */
    public void post(Vector<? extends com.brabeza.Item> items, boolean persist) {
        Vector<SteelJTask> tasks = new Vector<SteelJTask>();
        if (null != items) {
            for (com.brabeza.Item item : items) {
                if (item instanceof SteelJTask) {
                    tasks.add((SteelJTask) item);
                }
            }
        }
        TimelineStateManager.getInstance().setSelectedTasks(tasks);
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasks, persist);
    }

    public void notifySelection(Vector<? extends com.brabeza.Item> items, boolean persist) {
        post(items, persist);
    }
}
