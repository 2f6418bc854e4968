package com.brabeza.app;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;

/**
 * The orientation of the timeline as the app version's timeline and tables ask for it: the
 * default orientation of the main program's timeline, and the flow switch those classes test.
 */
public class Orientation {

    /** Flow switch of the timeline and selection tables; off unless a debugging session sets it. */
    public static boolean flowFlag = false;

    private Orientation() {
    }

    public static TimelineDrawingPrefereceListener.Orientation getDefaultOrientation() {
        return TimelineDrawingPrefereceListener.Orientation.getDefaultOrientation();
    }
}
