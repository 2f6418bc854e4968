/*
 * Single shared hub that stores timeline settings in the project data and tells registered
 * listeners when the orientation, date range, selected items or grid flag change. A setter writes
 * the value into the TimelineData from getTimelineData(true) and saves the current project through
 * ShadowDataFileManager. It does this when asked to store, and the grid setter always does it. It
 * then calls each listener of the matching list in registration order. The static skipNotify flag
 * is read once at the start of every setter; when it is set, only the first listener is called.
 * Orientation and grid-flag changes share one listener list.
 */
package com.brabeza.schedule;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import com.brabeza.DetailResultValue;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;

import java.util.Date;
import java.util.Vector;

public class DataChangeHub {
    private static final DataChangeHub instance = new DataChangeHub();
    public static boolean skipNotify = false;
    /**
     * Listeners are kept in Vectors with no removal method here, so a listener added twice
     * receives each notice twice.
     */
    private Vector<DateListener> dateListeners = new Vector<DateListener>();
    private Vector<SelectionListener2> orientationListeners = new Vector<SelectionListener2>();

    private Vector<ProjectListener> projectListeners = new Vector<ProjectListener>();

    /**
     * Stays null until setSelectedItems is first called.
     */
    private Vector<DetailResultValue> selectedItems;

    private DataChangeHub() {
    }

    public static DataChangeHub getInstance() {
        return instance;
    }

    public Vector<DetailResultValue> getSelectedItems() {
        return selectedItems;
    }

    public void addDateListener(DateListener dateListener) {
        dateListeners.add(dateListener);
    }

    public void addOrientationListener(SelectionListener2 orientationListener) {
        orientationListeners.add(orientationListener);
    }

    public void addProjectListener(ProjectListener projectListener) {
        projectListeners.add(projectListener);
    }

    public void setOrientation(Orientation orientation, boolean store) {
        // Copied into a local before any work, so a listener that changes skipNotify during this
        // call does not change how many listeners are reached.
        boolean skip = skipNotify;
        // With store false, nothing is written or saved, but listeners are still notified.
        if (store) {
            TimelineData timelineData = getTimelineData(true);
            timelineData.setOrientation(orientation);
            try {
                // A save failure is only printed; the in-memory TimelineData keeps the new value
                // and listeners are still notified.
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            } catch (ShadowDataFileException ex) {
                ex.printStackTrace();
            }
        }

        // notify listeners
        for (SelectionListener2 orientationListener : orientationListeners) {
            orientationListener.onSelectionChanged(orientation);
            if (skip)
                break;
        }
    }

    public void setTimeline(Date startDate, Date endDate, boolean store) {
        boolean skip = skipNotify;
        if (store) {
            TimelineData timelineData = getTimelineData(true);
            timelineData.setStartDate(startDate);
            timelineData.setEndDate(endDate);
            try {
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            } catch (ShadowDataFileException ex) {
                ex.printStackTrace();
            }
        }

        // notify listeners
        for (DateListener dateListener : dateListeners) {
            dateListener.onDatesChanged(startDate, endDate);
            if (skip) {
                break;
            }
        }
    }

    public void setSelectedItems(Vector<DetailResultValue> selectedItems, boolean store) {
        boolean skip = skipNotify;
        // The vector is kept as the caller passed it, so the caller's later changes show through
        // getSelectedItems.
        this.selectedItems = selectedItems;
        if (store) {

            TimelineData timelineData = getTimelineData(true);
            // tasksOf walks the vector, so a null selection with store true throws a
            // NullPointerException after the field is set but before anything is saved.
            timelineData.setTasksShown(tasksOf(selectedItems));
            try {
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            } catch (ShadowDataFileException ex) {
                ex.printStackTrace();
            }

        }

        // notify listeners
        for (ProjectListener projectListener : projectListeners) {

            projectListener.onItemsChanged(selectedItems);
            if (skip) {
                break;
            }

        }
    }

    /**
     * Creates and installs an empty SPVProjectData if the manager has none, so with init true the
     * result is never null. With init false it returns null while the project has no timeline data
     * yet.
     */
    public static TimelineData getTimelineData(boolean init) {
        SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
        if (projectData == null) {
            projectData = new SPVProjectData();
            ShadowDataFileManager.getInstance().setProjectData(projectData);
        }
        TimelineData timelineData = projectData.getTimelineData();

        if (timelineData == null && init) {
            timelineData = new TimelineData();
            projectData.setTimelineData(timelineData);
        }

        return timelineData;
    }

    public void setGridVisible(boolean val) {
        // Unlike the other setters, this one always stores and saves, and it calls onStateChanged
        // on the orientation listeners.
        boolean skip = skipNotify;

        TimelineData timelineData = getTimelineData(true);
        timelineData.setShowTodayMarker(val);

        try {
            ShadowDataFileManager.getInstance().saveCurrentProjectData();
        } catch (ShadowDataFileException ex) {
            ex.printStackTrace();
        }

        // notify listeners
        for (SelectionListener2 listener : orientationListeners) {
            listener.onStateChanged(val);
            if (skip)
                break;
        }
    }

    /** The model's tasks of the items, as the timeline data keeps them. */
    private static java.util.List<com.brabeza.steelj.SteelJTask> tasksOf(Vector<DetailResultValue> items) {
        // Example: two selected items give a two-element list holding each item's task in the same
        // order; duplicate tasks are kept.
        java.util.List<com.brabeza.steelj.SteelJTask> tasks = new java.util.ArrayList<com.brabeza.steelj.SteelJTask>();
        for (DetailResultValue item : items) {
            tasks.add(item.getTask());
        }
        return tasks;
    }
}
