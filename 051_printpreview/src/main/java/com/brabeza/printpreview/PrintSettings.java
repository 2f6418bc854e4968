package com.brabeza.printpreview;

import java.util.Date;

import com.brabeza.spv.gui.timeline.TimelineStateManager;

/**
 * The state of the timeline as the print preview version's date range header calls it: the main
 * program's {@link TimelineStateManager} (its date range).
 */
public class PrintSettings {

    /** Flow switch of the header; off unless a debugging session turns it on. */
    public static boolean flowFlag = false;

    private static final PrintSettings instance = new PrintSettings();

    private PrintSettings() {
    }

    public static PrintSettings getInstance() {
        return instance;
    }

    /** Tells the listener each change of the date range. */
    public void addListener(PrintSettingsListener listener) {
        TimelineStateManager.getInstance().addTimelineDateRangeListener(listener::setDates);
    }

    /** Sets the date range (persist: also in the project's shadow file). */
    public void setDateRange(Date start, Date end, boolean persist) {
        TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
    }
}
