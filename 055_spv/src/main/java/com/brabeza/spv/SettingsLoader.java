package com.brabeza.spv;

import com.brabeza.AppSettings;

/**
 * Takes the settings of a newly opened file (the columns to hide, the hidden costs), as the main
 * program's FileChangeListener does; the 055 version's AppEnvironment is one.
 */
public interface SettingsLoader {

    /** Called with the file opened, or null when none is open. */
    void loadFromSettings(AppSettings settings);
}
