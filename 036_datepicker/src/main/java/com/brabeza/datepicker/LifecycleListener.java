package com.brabeza.datepicker;

/**
 * Told by the window's {@link EventBus} when a project is opened and when it is closed.
 */
public interface LifecycleListener {

    void onStart();

    void onStop();
}
