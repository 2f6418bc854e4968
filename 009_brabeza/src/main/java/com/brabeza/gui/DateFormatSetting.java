package com.brabeza.gui;

import com.brabeza.spv.prf.PreferencesModel;

/**
 * The preference that holds the date format pattern of the gui version.
 */
public class DateFormatSetting extends StringSetting {

    public DateFormatSetting(PreferencesModel model, String name, String defaultValue) {
        super(model, name, defaultValue);
    }

    /** The pattern for SimpleDateFormat. */
    public String getDateFormat() {
        return get();
    }

    public String dateFormat() {
        return get();
    }
}
