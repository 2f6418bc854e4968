package com.brabeza.entry;

import com.brabeza.AppState;

/**
 * Takes over the settings of a project when it is opened.
 */
public interface AppStateListener {

    void applyState(AppState state);
}
