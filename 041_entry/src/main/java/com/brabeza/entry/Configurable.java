package com.brabeza.entry;

import com.brabeza.Preferences;

/**
 * Takes over the settings of a project when it is opened.
 */
public interface Configurable {

    void loadExclusions(Preferences prefs);
}
