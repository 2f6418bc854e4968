package com.brabeza.picker;

import com.brabeza.ProfileSettings;

/**
 * Takes over the settings (hidden columns, hidden costs) a project file asks for when it is
 * loaded.
 */
public interface Configurable {

    void applySettings(ProfileSettings profile);
}
