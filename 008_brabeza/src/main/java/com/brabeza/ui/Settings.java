package com.brabeza.ui;

import java.util.ArrayList;

import com.brabeza.spv.prf.IntegerCollectionPreference;
import com.brabeza.spv.prf.Preferences;

/**
 * The settings of the ui versions' views: the main program's {@link Preferences} under the names
 * those versions call. One class for all of them; members are added as their callers come in.
 */
public class Settings {

    /** A list of numbers kept in the settings (column order or widths of a table). */
    public static final class ListSetting {

        private final IntegerCollectionPreference preference;

        ListSetting(IntegerCollectionPreference preference) {
            this.preference = preference;
        }

        public ArrayList<Integer> getValues() {
            return preference.getValue();
        }

        public void setValues(ArrayList<Integer> values) {
            preference.setValue(values);
        }

        /** The model indexes of the columns shown (the 017 date detail view's name of {@link #getValues()}). */
        public ArrayList<Integer> getEnabledColumns() {
            return getValues();
        }
    }

    /** Whether the 014 check lists let one entry only be ticked; false: any number. */
    public static boolean singleSelect = false;

    /** Debug switch of the 028 tables' row commands; false in normal use. */
    public static boolean debugEnabled = false;

    /** Debug switch of the 017 highlight navigation; 0 in normal use (its loops run to the end). */
    public static int flag = 0;

    /** A date pattern kept in the settings. */
    public static final class PatternSetting {

        private final com.brabeza.spv.prf.StringPreference preference;

        PatternSetting(com.brabeza.spv.prf.StringPreference preference) {
            this.preference = preference;
        }

        public String getPattern() {
            return preference.getValue();
        }
    }

    private static final Settings instance = new Settings();

    private Settings() {
    }

    /** The settings as an object, for the callers that ask for one. */
    public static Settings getInstance() {
        return instance;
    }

    /** The 008 resource sheet: the model indexes of the columns shown, in their order. */
    public static ListSetting getColumnOrder() {
        return new ListSetting(Preferences.resourceSheetColumnsDisplayed());
    }

    /** The 008 resource sheet: the widths of the columns shown. */
    public static ListSetting getColumnWidth() {
        return new ListSetting(Preferences.resourceSheetColumnWidths());
    }

    /** The value stored under the key (the 068 page setup's key/value settings, kept by {@link ConfigStore}). */
    public static String getValue(String key) {
        return ConfigStore.getValue(key);
    }

    /** Stores the value under the key and writes the settings file ({@link ConfigStore}). */
    public static void setValue(String key, String value) {
        ConfigStore.setValue(key, value);
    }

    /** The settings as an object (the 008 grid's name of {@link #getInstance}). */
    public static Settings current() {
        return instance;
    }

    /** The 008 Gantt grid: the model indexes of the columns shown, in their order. */
    public static IntegerCollectionPreference columnOrder() {
        return Preferences.ganttColumnsDisplayed();
    }

    /** The 008 Gantt grid: the widths of the columns shown. */
    public static IntegerCollectionPreference columnWidths() {
        return Preferences.ganttColumnWidths();
    }

    /** The pattern dates are shown with (the 008 grid's name). */
    public String dateFormat() {
        return getDateFormat();
    }

    /** The 008 result page: the pattern dates are shown with. */
    public static PatternSetting general() {
        return new PatternSetting(Preferences.dateFormat());
    }

    /** The 008 result page: the order of the date fields a search reads (DAYS, MONTHS or YEAR first). */
    public static PatternSetting search() {
        return new PatternSetting(Preferences.dateFormatFirstElement());
    }

    /**
     * The 008 update form: the key stored in the licence file of the 008 utilities, or "" when
     * there is none.
     */
    public String getLicenseKey() {
        String file = com.brabeza.spv.Messages.resolveConfigFile();
        if (!LicenseChecker.fileExists(file)) {
            return "";
        }
        String key = LicenseChecker.readFile(file);
        return (key == null) ? "" : key;
    }

    /** The 008 update form: true when there is no licence key or the key has expired. */
    public boolean isLicenseInvalid() {
        String key = getLicenseKey();
        return key.length() == 0 || LicenseChecker.isExpired(key);
    }

    /** The company name the per-user folder is made of (the 022 Theme's call). */
    public static String getStorageOwner() {
        return Preferences.getCompanyName();
    }

    /** The program name the per-user folder is made of (the 022 Theme's call). */
    public static String getStorageName() {
        return Preferences.getApplicationName();
    }

    /** The folder the 022 save-as dialog starts in and remembers (the last export folder). */
    public static RegistrySetting getPreferences() {
        return new RegistrySetting(Preferences.lastExportPath());
    }

    /** The folder the 022 open dialogs start in and remember (the last folder a file was opened from). */
    public static RegistrySetting getSettings() {
        return new RegistrySetting(Preferences.lastPath());
    }

    /** The pattern dates are shown with. */
    public String getDateFormat() {
        return Preferences.dateFormat().getValue();
    }

    /** The 022 update panel: true when there is no licence key or the key has expired. */
    public boolean isUnregistered() {
        return isLicenseInvalid();
    }

    /** The 022 update panel: the key of the licence file, or "" when there is none. */
    public String getRegistrationKey() {
        return getLicenseKey();
    }

    /** A number kept in the settings. */
    public static final class IntSetting {

        private final com.brabeza.spv.prf.IntegerPreference preference;

        IntSetting(com.brabeza.spv.prf.IntegerPreference preference) {
            this.preference = preference;
        }

        public int getInt() {
            return preference.getValue();
        }
    }

    /** A yes/no kept in the settings. */
    public static final class FlagSetting {

        private final com.brabeza.spv.prf.BooleanPreference preference;

        FlagSetting(com.brabeza.spv.prf.BooleanPreference preference) {
            this.preference = preference;
        }

        public boolean getBoolean() {
            return preference.getValue();
        }

        public void setBoolean(boolean value) {
            preference.setValue(value);
        }
    }

    /** The 022 task table: where the divider between the table and its chart stands. */
    public static IntSetting getDividerLocation() {
        return new IntSetting(Preferences.splitterLocation());
    }

    /**
     * The 022 task table: true while the columns are laid out as the file's own view says (the
     * main program's displayMSProjectView); a layout the user changes switches it off.
     */
    public static FlagSetting getLayoutDirty() {
        return new FlagSetting(Preferences.displayMSProjectView());
    }
}
