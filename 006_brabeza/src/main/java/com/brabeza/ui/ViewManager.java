package com.brabeza.ui;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

/**
 * Passes a changed timeline orientation on to the timeline's state (EventBus), which tells the
 * timeline views and, when persist is set, keeps it in the project's shadow file.
 */
public class ViewManager {

    private static final ViewManager instance = new ViewManager();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return instance;
    }

    public void update(Orientation orientation, boolean persist) {
        EventBus.getInstance().setOrientation(orientation, persist);
    }
}
