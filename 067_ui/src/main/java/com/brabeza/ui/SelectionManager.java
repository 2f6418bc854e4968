package com.brabeza.ui;

/**
 * The task selection of the 067 version: the timeline's selection kept by {@link EventBus}.
 */
public class SelectionManager {

    private SelectionManager() {
    }

    /** The selection state (the timeline's {@link EventBus}). */
    public static EventBus instance() {
        return EventBus.getInstance();
    }
}
