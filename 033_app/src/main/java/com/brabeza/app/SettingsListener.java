package com.brabeza.app;

import com.brabeza.DateContext;

/**
 * Takes the settings of a project when it is opened (the main program's FileLoadListener).
 */
public interface SettingsListener {

    void loadSettings(DateContext settings);
}
