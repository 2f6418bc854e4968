package com.brabeza.ui;

import com.brabeza.spv.prf.PreferenceChangeListener;
import com.brabeza.spv.prf.StringPreference;

/**
 * The stored settings of the 011 version, under the names its files use: the main program's
 * preferences ({@link com.brabeza.spv.prf.Preferences}).
 */
public class Preferences {

    private static final Preferences current = new Preferences();
    private static final Instance instance = new Instance();

    private Preferences() {
    }

    /** The settings of the program. */
    public static Preferences current() {
        return current;
    }

    /** The folder a file was opened from or saved to last. */
    public String getLastPath() {
        return com.brabeza.spv.prf.Preferences.lastPath().getValue();
    }

    public void setLastPath(String path) {
        com.brabeza.spv.prf.Preferences.lastPath().setValue(path);
    }

    /** The name of the maker (the folder of the program's data is named after it). */
    public static String getAppName() {
        return com.brabeza.spv.prf.Preferences.getCompanyName();
    }

    /** The name of the program. */
    public static String getAppVersion() {
        return com.brabeza.spv.prf.Preferences.getApplicationName();
    }

    public static String getUsageRoot() {
        return getAppName();
    }

    public static String getUsageKey() {
        return getAppVersion();
    }

    /** The first element of the dates (day, month or year). */
    public static Setting dayFormat() {
        return new Setting(com.brabeza.spv.prf.Preferences.dateFormatFirstElement());
    }

    /** The separator of the dates. */
    public static Setting monthFormat() {
        return new Setting(com.brabeza.spv.prf.Preferences.dateFormatSeparator());
    }

    /** The date pattern of the tables. */
    public static Setting getDateFormat() {
        return new Setting(com.brabeza.spv.prf.Preferences.dateFormat());
    }

    /** The order of day, month and year in dates. */
    public static Setting getDateOrder() {
        return new Setting(com.brabeza.spv.prf.Preferences.dateFormatFirstElement());
    }

    /** The sizes the timeline's header is laid out with. */
    public static Metrics metrics() {
        return new Metrics();
    }

    /** The sender's address of the task update form and the date pattern of the tables. */
    public static Instance getInstance() {
        return instance;
    }

    /** A stored text setting; listeners are told when it changes. */
    public static class Setting {

        private final StringPreference preference;

        Setting(StringPreference preference) {
            this.preference = preference;
        }

        public String getValue() {
            return preference.getValue();
        }

        public void setValue(String value) {
            preference.setValue(value);
        }

        public void addListener(PreferenceChangeListener listener) {
            preference.addChangeListener(listener);
        }
    }

    /** The sizes of the printable page the timeline is laid out on. */
    public static class Metrics {

        /** The width of the timeline's header: the printable width of the page. */
        public double getLabelWidth() {
            return com.brabeza.spv.prf.Preferences.pageImageableW().getValue();
        }
    }

    /** The sender's address (unset until the user gives one) and the date pattern. */
    public static class Instance {

        public boolean isUnset() {
            return com.brabeza.spv.prf.Preferences.emailFromEmail().isEmpty();
        }

        public String getValue() {
            String value = com.brabeza.spv.prf.Preferences.emailFromEmail().getValue();
            return value == null ? "" : value;
        }

        public String getDatePattern() {
            return com.brabeza.spv.prf.Preferences.dateFormat().getValue();
        }
    }
}
