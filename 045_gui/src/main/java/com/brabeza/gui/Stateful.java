package com.brabeza.gui;

import com.brabeza.ConfigData;
import com.brabeza.ConfigState;
import com.brabeza.spv.SettingsListener;

/**
 * A class of the 045 gui version that takes the settings of the project file just opened (hidden
 * columns, hidden costs): the program's {@link SettingsListener} under that version's name.
 */
public interface Stateful extends SettingsListener {

    /** The settings of the file just opened; null when none is open. */
    void loadState(ConfigState state);

    /** How the program tells the listener about the file just opened. */
    @Override
    default void applyConfig(ConfigData config) {
        loadState(null == config ? null : new ConfigState(config));
    }
}
