/*
 * Shared hub for timeline state. It keeps the current task selection and three listener lists.
 * Each notify method may first write the new value into the project's timeline record and save the
 * project data, then it calls every listener of the matching kind. getShadowFileData fetches the
 * project data and its timeline record, creating them when missing, so persisting code does not
 * work on null. Save failures are only printed, so listeners are still notified after a failed
 * save.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.steelj.SteelJTask;

import java.util.Date;
import java.util.Vector;

public class TimelineStateManager {

    /**
     * Created once when the class loads. The private constructor keeps it the only instance.
     */
    private static final TimelineStateManager instance = new TimelineStateManager();

    /**
     * Selected tasks on timeline.
     */
    private Vector<SteelJTask> selectedTasks = null;

    /**
     * A listener added twice is in the list twice and is called twice per change. Each remove call
     * takes out one occurrence.
     */
    private Vector<TimelineDateRangeListener> dateRangeListeners = new Vector<TimelineDateRangeListener>();
    private Vector<TimelineDrawingPrefereceListener> drawingPrefereceListeners = new Vector<TimelineDrawingPrefereceListener>();
    private Vector <TimelineTasksListener> tasksListeners = new Vector<TimelineTasksListener>();

    private TimelineStateManager() {
        // singleton class instance
    }

    public static TimelineStateManager getInstance() {
        return instance;
    }

    /**
     * Returns the stored vector itself, not a copy. It is null until a selection is set or
     * notified.
     */
    public Vector<SteelJTask> getSelectedTasks() {
        return selectedTasks;
    }

    public void setSelectedTasks(Vector<SteelJTask> selectedTasks) {
        this.selectedTasks = selectedTasks;
    }

    public void addTimelineDateRangeListener(TimelineDateRangeListener listener) {
        dateRangeListeners.add(listener);
    }

    public void removeTimelineDateRangeListener(TimelineDateRangeListener listener) {
        dateRangeListeners.remove(listener);
    }

    /**
     * Despite the method name, these listeners also receive today-marker changes from
     * notifyShowTodayMarkerChanged.
     */
    public void addTimelineOrientationListener(TimelineDrawingPrefereceListener listener) {
        drawingPrefereceListeners.add(listener);
    }

    public void removeTimelineOrientationListener(TimelineDrawingPrefereceListener listener) {
        drawingPrefereceListeners.remove(listener);
    }

    public void addTimelineTasksListener(TimelineTasksListener listener) {
        tasksListeners.add(listener);
    }

    public void removeTimelineTasksListener(TimelineTasksListener listener) {
        tasksListeners.remove(listener);
    }

    /**
     * With persist true, the orientation is stored and saved before any listener hears of it. With
     * persist false, only the listeners are told.
     */
    public void notifyOrientationChanged(TimelineDrawingPrefereceListener.Orientation orientation, boolean persist) {
        if (persist) {
            // Passing true makes sure a timeline record exists, so the setter below never runs on
            // null.
            TimelineData timelineData = getShadowFileData(true);
            timelineData.setOrientation(orientation);
            try {
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            }
            catch (ShadowDataFileException e) {
                // The error is printed and swallowed, and the loop below still notifies every
                // listener.
                e.printStackTrace();
            }
        }

        for (TimelineDrawingPrefereceListener listener : drawingPrefereceListeners) {
            listener.orientationChanged(orientation);
        }
    }

    public void notifyDateRangeChanged(Date startDate, Date endDate, boolean persist) {
        if (persist) {
            TimelineData timelineData = getShadowFileData(true);
            timelineData.setStartDate(startDate);
            timelineData.setEndDate(endDate);
            try {
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            }
            catch (ShadowDataFileException e) {
                e.printStackTrace();
            }
        }

        for (TimelineDateRangeListener listener : dateRangeListeners) {
            listener.dateRangeChanged(startDate, endDate);
        }
    }

    /**
     * Keeps the caller's vector reference, and when persisting hands the same reference to the
     * timeline record. Later in-place edits by the caller are therefore visible here and in the
     * record.
     */
    public void notifyTimelineTasksChanged(Vector<SteelJTask> selectedTimelineTasks, boolean persist) {
        this.selectedTasks = selectedTimelineTasks;
        if (persist) {
            TimelineData timelineData = getShadowFileData(true);
            timelineData.setTasksShown(selectedTimelineTasks);
            try {
                ShadowDataFileManager.getInstance().saveCurrentProjectData();
            }
            catch (ShadowDataFileException e) {
                e.printStackTrace();
            }
        }

        for (TimelineTasksListener listener : tasksListeners) {
            listener.timelineTasksChanged(selectedTimelineTasks);
        }
    }

    /**
     * Missing project data is always created and registered with the file manager. A missing
     * timeline record is created only when create is true; otherwise this returns null.
     */
    public static TimelineData getShadowFileData(boolean create) {
        SPVProjectData projectData = ShadowDataFileManager.getInstance().getProjectData();
        if (projectData == null) {
            projectData = new SPVProjectData();
            ShadowDataFileManager.getInstance().setProjectData(projectData);
        }

        TimelineData timelineData = projectData.getTimelineData();
        if (timelineData == null && create) {
            timelineData = new TimelineData();
            projectData.setTimelineData(timelineData);
        }

        return timelineData;
    }

    /**
     * Unlike the other notify methods, this always stores and saves the new value before telling
     * listeners.
     */
    public void notifyShowTodayMarkerChanged(boolean showTodayMarker) {
        TimelineData timelineData = getShadowFileData(true);
        timelineData.setShowTodayMarker(showTodayMarker);
        try {
            ShadowDataFileManager.getInstance().saveCurrentProjectData();
        }
        catch (ShadowDataFileException e) {
            e.printStackTrace();
        }

        for (TimelineDrawingPrefereceListener listener : drawingPrefereceListeners) {
            listener.showTodayMarkerChanged(showTodayMarker);
        }
    }
}
