package com.brabeza.support;

import com.brabeza.AppSettings;

/**
 * Takes the settings of a newly opened file (its selected columns and flags); null for none.
 */
public interface SettingsLoader {

    void loadSettings(AppSettings settings);
}
