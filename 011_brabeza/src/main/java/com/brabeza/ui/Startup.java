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

    private static BooleanPreference filterSetting;

    /** Whether the tables mark the rows of a filter that lists its tasks; on unless turned off. */
    public static synchronized FilterSetting getFilterSetting() {
        if (filterSetting == null) {
            filterSetting = new BooleanPreference(Preferences.getModel(), "TagFilterEnabled", true);
        }
        return new FilterSetting(filterSetting);
    }

    /** A stored switch of the 011 tables. */
    public static class FilterSetting {

        private final BooleanPreference preference;

        FilterSetting(BooleanPreference preference) {
            this.preference = preference;
        }

        public boolean isEnabled() {
            return preference.getValue();
        }

        public void setEnabled(boolean enabled) {
            preference.setValue(enabled);
        }
    }

    /** The date pattern the 011 tables and dialogs show dates with. */
    public static TextSetting getDateFormat() {
        return getDateFormatSetting();
    }

    /** The columns the 011 date detail tables show, in order (the task table's stored columns). */
    public static ColumnLayout getColumnLayout() {
        return new ColumnLayout();
    }

    /** The display settings the 011 date detail view reads. */
    public static DisplaySettings getSettings() {
        return new DisplaySettings();
    }

    public static DisplaySettings getDisplaySettings() {
        return new DisplaySettings();
    }

    /** The stored column order of the task tables. */
    public static class ColumnLayout {

        public java.util.List<Integer> getColumnIds() {
            return new java.util.ArrayList<Integer>(Preferences.ganttColumnsDisplayed().getValue());
        }
    }

    /** The stored display settings: which element a date starts with, and the width of the main window. */
    public static class DisplaySettings {

        /** The first element of a shown date (months, days or years). */
        public String getLocaleName() {
            return Preferences.dateFormatFirstElement().getValue();
        }

        public double getScreenWidth() {
            return Preferences.frameSizeWidth().getValue();
        }
    }
}
