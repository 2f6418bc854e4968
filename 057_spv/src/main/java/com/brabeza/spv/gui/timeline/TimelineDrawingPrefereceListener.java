package com.brabeza.spv.gui.timeline;

/**
 * Implemented by components that react to changes of the timeline orientation and of the
 * today marker.
 */
public interface TimelineDrawingPrefereceListener {

    /** Direction in which the timeline bar is drawn */
    public enum Orientation {
        LANDSCAPE, PORTRAIT;

        public static Orientation getDefaultOrientation() {
            return LANDSCAPE;
        }
    }

    public void orientationChanged(Orientation orientation);

    public void showTodayMarkerChanged(boolean show);
}
