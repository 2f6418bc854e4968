package com.brabeza.desktop;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Item;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.steelj.SteelJTask;

/**
 * The state of the timeline as the 021 version's timeline header and task selection call it: the
 * main program's {@link TimelineStateManager} (its date range and the tasks it shows).
 */
public class ViewRegistry {

    /** Flow switch of the header's date format; off unless a debugging session turns it on. */
    public static boolean reversed = false;

    private static final ViewRegistry instance = new ViewRegistry();

    private ViewRegistry() {
    }

    public static ViewRegistry getInstance() {
        return instance;
    }

    /** Tells the listener each change of the date range. */
    public void addListener(DateRangeListener listener) {
        TimelineStateManager.getInstance().addTimelineDateRangeListener(listener::setDates);
    }

    /** Sets the date range (persist: also in the project's shadow file). */
    public void setDateRange(Date start, Date end, boolean persist) {
        TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
    }

    /** Makes the items' tasks the tasks the timeline shows (persist: also in the shadow file). */
    public void applySelection(Vector<Item> items, boolean persist) {
        Vector<SteelJTask> tasks = new Vector<SteelJTask>();
        if (null != items) {
            for (Item item : items) {
                Object task = TaskItem.unwrap(item);
                if (task instanceof SteelJTask) {
                    tasks.add((SteelJTask) task);
                }
            }
        }
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasks, persist);
    }
}
