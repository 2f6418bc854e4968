package com.brabeza.spv;

import com.brabeza.CalendarEntry;

/**
 * Told when the current task of the view it follows changed (as gui.ActiveTaskChangeListener
 * is in the main program).
 */
public interface TaskObserver {

    void onTaskChanged(CalendarEntry item);
}
