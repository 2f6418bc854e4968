package com.brabeza.datepicker;

import com.brabeza.Matcher;

/**
 * Takes over the settings of a project when it is opened.
 */
public interface SettingsApplier {

    void applySettings(Matcher matcher);
}
