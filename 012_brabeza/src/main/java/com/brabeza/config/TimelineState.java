package com.brabeza.config;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Record;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.steelj.SteelJTask;

/**
 * The state of the 012 version's timeline: its date range, the tasks it shows, its orientation
 * and today marker, kept by the main program's TimelineStateManager (and its shadow file); and the
 * parts of the timeline told when the date range changes.
 */
public class TimelineState {

    /** Flow switch of the timeline; off in normal runs. */
    public static boolean legacyMode = false;

    private static final TimelineState instance = new TimelineState();

    private final Vector<RangeListener> listeners = new Vector<RangeListener>();
    private Vector<Record> tracks = new Vector<Record>();
    private Date startDate = null;
    private Date endDate = null;

    private TimelineState() {
    }

    public static TimelineState getInstance() {
        return instance;
    }

    /** The timeline state kept for the open project; with create, made when there is none. */
    public static TimelineData loadData(boolean create) {
        return TimelineStateManager.getShadowFileData(create);
    }

    void addListener(RangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(RangeListener listener) {
        listeners.remove(listener);
    }

    /** Sets the date range; with persist it is kept in the shadow file. */
    public void setDateRange(Date start, Date end, boolean persist) {
        startDate = start;
        endDate = end;
        TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
        for (RangeListener listener : new Vector<RangeListener>(listeners)) {
            listener.setDateRange(start, end);
        }
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /** Sets the tasks the timeline shows; with persist they are kept in the shadow file. */
    public void setTracks(Vector<Record> records, boolean persist) {
        tracks = (null == records) ? new Vector<Record>() : new Vector<Record>(records);
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(new Vector<SteelJTask>(tracks), persist);
    }

    public Vector<Record> getTracks() {
        return tracks;
    }

    public void setOrientation(Orientation orientation, boolean persist) {
        TimelineStateManager.getInstance().notifyOrientationChanged(orientation, persist);
    }

    /** Shows or hides the today marker. */
    public void setViewSettings(boolean showTodayMarker) {
        TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(showTodayMarker);
    }
}
