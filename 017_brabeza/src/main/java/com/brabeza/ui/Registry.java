package com.brabeza.ui;

import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;

/**
 * The stored settings of the 017 version (window size and place, views, folders): the main
 * program's {@link Preferences} under the names that version calls.
 */
public class Registry {

    private Registry() {
    }

    /** Reads the stored settings; runs once at start. */
    public static void initialize() {
        Preferences.initialize();
    }

    public static void init() {
        Preferences.initialize();
    }

    public static String getCompany() {
        return Preferences.getCompanyName();
    }

    public static String getProduct() {
        return Preferences.getApplicationName();
    }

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

    /** Divider of the default tab's split pane. */
    public static IntegerPreference dividerLocation() {
        return Preferences.splitterLocation();
    }

    /** The view shown last. */
    public static IntegerPreference lastView() {
        return Preferences.lastView();
    }

    /** Whether the tabs follow the views stored in the project file (MS Project view). */
    public static RegistrySetting syncTabs() {
        return new RegistrySetting(Preferences.displayMSProjectView());
    }

    /** The file opened last. */
    public static RegistrySetting recentFile() {
        return new RegistrySetting(Preferences.lastPath());
    }

    /** The resource sheet: the model indexes of the columns shown, in their order. */
    public static Settings.ListSetting columnOrder() {
        return Settings.getColumnOrder();
    }

    /** The resource sheet: the widths of the columns shown. */
    public static Settings.ListSetting columnWidths() {
        return Settings.getColumnWidth();
    }

    /** The pattern dates are shown in (the 017 grid's call). */
    public static com.brabeza.spv.prf.StringPreference dateFormat() {
        return Preferences.dateFormat();
    }

    /**
     * The task tables of the date detail view: the model indexes of the columns shown, those of
     * Primavera (.xer) files kept apart.
     */
    public static Settings.ListSetting getColumnSettings() {
        com.brabeza.CriteriaHelper project = SPVFrame.getProject();
        boolean xer = null != project && null != project.getFile()
                && null != project.getFile().getLocalFilePath()
                && project.getFile().getLocalFilePath().endsWith(".xer");
        return new Settings.ListSetting(xer ? Preferences.ganttXERColumnsDisplayed() : Preferences.ganttColumnsDisplayed());
    }

    /** Which field dates are written with first (DAYS, MONTHS or YEAR): the date detail view's date label. */
    public static RegistrySetting getLanguageSetting() {
        return new RegistrySetting(Preferences.dateFormatFirstElement());
    }

    /** The width of the main window. */
    public static RegistrySetting getTableWidthSetting() {
        return new RegistrySetting(Preferences.frameSizeWidth());
    }

    /** The pattern dates are shown in. */
    public static RegistrySetting getConfig() {
        return new RegistrySetting(Preferences.dateFormat());
    }

    /** The pattern dates are typed in, read for the day-month-year order of a search. */
    public static RegistrySetting getDefaults() {
        return new RegistrySetting(Preferences.dateFormat());
    }

    /** The folder the open chooser starts in. */
    public static RegistrySetting lastDirectorySetting() {
        return new RegistrySetting(Preferences.lastPath());
    }

    /** The folder the save chooser starts in. */
    public static RegistrySetting getRecent() {
        return new RegistrySetting(Preferences.lastExportPath());
    }
}
