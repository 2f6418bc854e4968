package com.brabeza.ui;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

/**
 * A tool bar that shows the state of the timeline (its orientation and the today marker): the
 * main program's {@link TimelineDrawingPrefereceListener} under the names the 017 tool bar uses.
 */
public interface ToolBarStateListener extends TimelineDrawingPrefereceListener {

    void updateOrientation(Orientation orientation);

    void setChecked(boolean checked);

    @Override
    default void orientationChanged(Orientation orientation) {
        updateOrientation(orientation);
    }

    @Override
    default void showTodayMarkerChanged(boolean show) {
        setChecked(show);
    }
}
