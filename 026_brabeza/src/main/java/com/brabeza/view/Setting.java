package com.brabeza.view;

import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.PreferencesModel;

/**
 * Reads a stored setting by its key. A key that names no stored value gives the date separator,
 * the setting the date format tables are built from.
 */
public class Setting {

    private Setting() {
    }

    public static String getSetting(String key) {
        String separator = Preferences.dateFormatSeparator().getValue();
        PreferencesModel model = Preferences.getModel();
        if (model == null || key == null || key.isEmpty()) {
            return separator;
        }
        return model.getValue(key, separator);
    }
}
