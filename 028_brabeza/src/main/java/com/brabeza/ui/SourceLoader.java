package com.brabeza.ui;

import com.brabeza.DataSource;

/**
 * Takes the settings a window reads from an opened file (the 028 version's SettingsLoader; that
 * name is the 022 settings store's in the build).
 */
public interface SourceLoader {

    void loadSettings(DataSource model);
}
