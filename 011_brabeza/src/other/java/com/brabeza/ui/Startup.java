package com.brabeza.ui;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.Preferences;

/**
 * The stored settings of the 011 main frame and tables, under the names that version uses: the
 * 007 window's settings ({@link SettingsStore2}, the main program's Preferences).
 */
public class Startup extends SettingsStore2 {

    private Startup() {
    }

    /** Whether a table shown again keeps the outline level it had. */
    public static BooleanPreference tabSettings() {
        return keepLevel();
    }

    /** Reads the stored preferences, unless they are read already. */
    public static void run() {
        if (null == Preferences.getCompanyName()) {
            Preferences.initialize();
        }
    }

    /** The date pattern the 011 tables and dialogs show dates with. */
    public static TextSetting getDateFormat() {
        return getDateFormatSetting();
    }
}
