package com.brabeza.chart;

import java.awt.Dimension;

import com.brabeza.spv.prf.Preferences;

/**
 * The user's settings the chart version's panels read, from the main program's preferences.
 */
public class UserSettings {

    private UserSettings() {
    }

    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    /** The field that comes first in dates (DAYS, MONTHS or YEAR). */
    public static ObservableSetting getDateFormatSetting() {
        load();
        return new ObservableSetting(Preferences.dateFormatFirstElement());
    }

    /** The separator of the date fields. */
    public static ObservableSetting getDateSeparatorSetting() {
        load();
        return new ObservableSetting(Preferences.dateFormatSeparator());
    }

    /** The size of the main window as last stored. */
    public static Dimension getMainFrameSize() {
        load();
        return new Dimension((int) Preferences.frameSizeWidth().getValue(), (int) Preferences.frameSizeHeight().getValue());
    }
}
