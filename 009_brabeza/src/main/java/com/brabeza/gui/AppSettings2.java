package com.brabeza.gui;

import java.util.Date;
import java.util.Vector;

import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.spv.gui.timeline.TimelineStateManager;

/**
 * The state of the timeline view (the program's TimelineStateManager): its orientation, dates,
 * tasks and today marker, kept in the project's shadow file when asked to persist.
 */
public class AppSettings2 {

    /** Tested by the timeline's and its task dialog's branches; false unless set. */
    public static boolean stateFlag = false;
    public static boolean breakLoops = false;

    private static final AppSettings2 instance = new AppSettings2();

    private AppSettings2() {
    }

    public static AppSettings2 getInstance() {
        return instance;
    }

    /** The timeline part of the project's shadow file; created when asked and missing. */
    public static TimelineData getTimelineData(boolean create) {
        return TimelineStateManager.getShadowFileData(create);
    }

    public void setOrientation(Orientation orientation, boolean persist) {
        TimelineStateManager.getInstance().notifyOrientationChanged(orientation, persist);
    }

    /** Keeps the orientation chosen in the timeline's tool bar. */
    public void save(Orientation orientation, boolean persist) {
        setOrientation(orientation, persist);
    }

    public void setDateRange(Date start, Date end, boolean persist) {
        TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
    }

    public void setSelectedRecords(Vector tasks, boolean persist) {
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasks, persist);
    }

    /** The tasks chosen in the timeline's task dialog. */
    public void applySelection(Vector tasks, boolean persist) {
        setSelectedRecords(tasks, persist);
    }

    /** The tasks the timeline shows. */
    public Vector getPrinters() {
        return TimelineStateManager.getInstance().getSelectedTasks();
    }

    /** Shows or hides the today marker. */
    public void setZoom(boolean showTodayMarker) {
        TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(showTodayMarker);
    }

    public void setAutoFit(boolean showTodayMarker) {
        setZoom(showTodayMarker);
    }
}
