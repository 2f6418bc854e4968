package com.brabeza.ui;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;

/**
 * The stored window settings of the 007 main window, under the names that version uses: the
 * main program's {@link Preferences}, plus the one setting it adds (keep the outline level when
 * a table is shown again).
 */
public class SettingsStore2 {

    private static BooleanPreference keepLevel;

    public static DoublePreference windowWidth() {
        return Preferences.frameSizeWidth();
    }

    public static DoublePreference windowHeight() {
        return Preferences.frameSizeHeight();
    }

    public static DoublePreference windowX() {
        return Preferences.frameLocationX();
    }

    public static DoublePreference windowY() {
        return Preferences.frameLocationY();
    }

    public static IntegerPreference dividerLocation() {
        return Preferences.splitterLocation();
    }

    public static IntegerPreference lastView() {
        return Preferences.lastView();
    }

    /** Whether a table shown again keeps the outline level it had. */
    public static synchronized BooleanPreference keepLevel() {
        if (keepLevel == null) {
            keepLevel = new BooleanPreference(Preferences.getModel(), "KeepLevel", false);
        }
        return keepLevel;
    }
}
