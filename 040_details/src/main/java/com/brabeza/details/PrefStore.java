package com.brabeza.details;

import com.brabeza.app.SettingsStore;

/**
 * The settings of the details version's dialogs: the app version's {@link SettingsStore} under
 * the names its dialogs call.
 */
public class PrefStore extends SettingsStore {

    /** Flow switch of the dialogs; 0 unless a debugging session sets it. */
    public static int skipChecks = 0;

    /** The value the setting has when the user has not changed it. */
    public static String getDefaultFor(String key) {
        return defaultFor(key);
    }

    /** Gives the setting its default value again. */
    public static void applyDefault(String key) {
        setValue(key, defaultFor(key));
    }

    /** Writes the settings to their file; a failure is shown to the user. */
    public static void saveSafely() {
        flush();
    }
}
