package com.brabeza.app;

import java.util.Date;
import java.util.Vector;

import com.brabeza.Row;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.steelj.SteelJTask;

/**
 * The state of the timeline (date range, rows shown, orientation, today marker) and its copy in
 * the project's shadow file: the main program's {@link TimelineStateManager} under the names the
 * app version's timeline calls.
 */
public class TimelineStore {

    private static final TimelineStore instance = new TimelineStore();

    private TimelineStore() {
    }

    public static TimelineStore getInstance() {
        return instance;
    }

    /** The timeline data of the open project's shadow file; with create, made when missing. */
    public static TimelineData loadData(boolean create) {
        return TimelineStateManager.getShadowFileData(create);
    }

    /** Tells the timeline panels the date range; with persist, also stores it. */
    public void setDateRange(Date start, Date end, boolean persist) {
        TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
    }

    /** Tells the timeline panels the rows it shows; with persist, also stores them. */
    public void setSelectedRows(Vector<Row> rows, boolean persist) {
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(new Vector<SteelJTask>(rows), persist);
    }

    public void setOrientation(TimelineDrawingPrefereceListener.Orientation orientation, boolean persist) {
        TimelineStateManager.getInstance().notifyOrientationChanged(orientation, persist);
    }

    /** Shows or hides the today marker. */
    public void setViewState(boolean showTodayMarker) {
        TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(showTodayMarker);
    }
}
