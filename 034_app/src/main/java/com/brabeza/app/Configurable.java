package com.brabeza.app;

import com.brabeza.AppSettings;

/**
 * Takes the settings of a project when it is opened (the main program's FileLoadListener).
 */
public interface Configurable {

    void applySettings(AppSettings settings);
}
