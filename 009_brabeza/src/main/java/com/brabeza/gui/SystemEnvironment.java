package com.brabeza.gui;

/**
 * The preferences of the gui version ({@link AppPreferences}) under the names the date formats,
 * tables, file chooser and start-up use.
 */
public class SystemEnvironment extends AppPreferences {

    private SystemEnvironment() {
    }

    /** Reads the preferences. */
    public static void initialize() {
        load();
    }

    public static AppPreferences getSettings() {
        return getInstance();
    }

    public static StringSetting localeSetting() {
        return languageSetting();
    }

    public static StringSetting separatorSetting() {
        return dateSeparator();
    }

    public static StringSetting dateFormatSetting() {
        return dateFormat();
    }

    public static StringSetting getDateFormatSetting() {
        return dateFormat();
    }

    public static IntListSetting getColumnOrderSetting() {
        return columnOrder();
    }

    public static IntListSetting getColumnWidthsSetting() {
        return columnWidths();
    }

    public static BooleanSetting getDefaultColumnsSetting() {
        return defaultColumns();
    }

    public static IntSetting getDividerLocationSetting() {
        return dividerLocation();
    }

    /** The maker's folder name under the user's application-data folder. */
    public static String getDirectoryBase() {
        return userHome();
    }

    /** The program's folder name under the maker's folder. */
    public static String getDirectoryName() {
        return appName();
    }
}
