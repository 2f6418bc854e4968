package com.brabeza.datepicker;

import com.brabeza.StateEvent;

/**
 * Told when the state of the window's views changes.
 */
public interface StateListener {

    void onStateChanged(StateEvent stateEvent);
}
