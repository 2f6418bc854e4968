package com.brabeza.spv;

import com.brabeza.spv.Preferences.ChooserSettings;
import com.brabeza.spv.Preferences.Setting;

/**
 * The settings of the 056 version's settings dialog and SpvHelper: the main program's
 * preferences (spv.prf.Preferences, through {@link Preferences}) under the names these use, page
 * by page: printing, the Gantt chart, the dates and the mail account.
 */
public class PreferenceStore {

    private PreferenceStore() {
    }

    /** The folder the file choosers open in. */
    public static ChooserSettings getInstance() {
        return Preferences.getChooserSettings();
    }

    public static String getCompanyName() {
        return Preferences.getVendor();
    }

    public static String getProductName() {
        return Preferences.getAppName();
    }

    /** Printing: fit to pages or scale. */
    public static Setting<String> modeSetting() {
        return Preferences.modeSetting();
    }

    /** Printing: the scale in percent. */
    public static Setting<Integer> limitSetting() {
        return Preferences.limitSetting();
    }

    /** Printing: the pages wide. */
    public static Setting<Integer> firstCountSetting() {
        return Preferences.primaryLimitSetting();
    }

    /** Printing: the pages tall. */
    public static Setting<Integer> secondCountSetting() {
        return Preferences.secondaryLimitSetting();
    }

    /** Printing: the headers printed. */
    public static Setting<String> unitSetting() {
        return Preferences.styleSetting();
    }

    /** Printing: whether page numbers are printed. */
    public static Setting<Boolean> flagSetting() {
        return Preferences.flagSetting();
    }

    /** Printing: whether only the table is printed. */
    public static Setting<Boolean> checkSetting() {
        return Preferences.trackSetting();
    }

    /** Gantt chart: the text right of the bars. */
    public static Setting<String> choiceSetting() {
        return Preferences.styleKeySetting();
    }

    /** Gantt chart: whether the MS Project view is shown. */
    public static Setting<Boolean> featureSetting() {
        return Preferences.lockStylesSetting();
    }

    /** Gantt chart: whether the links are drawn. */
    public static Setting<Boolean> extraSetting() {
        return Preferences.secondarySetting();
    }

    /** Dates: the date pattern. */
    public static Setting<String> formatSetting() {
        return Preferences.dateSetting();
    }

    /** Dates: the separator of the date fields. */
    public static Setting<String> separatorSetting() {
        return Preferences.dateSeparatorSetting();
    }

    /** Dates: the field that comes first (DAYS, MONTHS or YEAR). */
    public static Setting<String> dateTypeSetting() {
        return Preferences.dateFormatKeySetting();
    }

    /** Dates: whether the schedule file's date format is used. */
    public static Setting<Boolean> enabledSetting() {
        return Preferences.enableDateSetting();
    }

    /** Mail: the sender's address. */
    public static Setting<String> nameSetting() {
        return Preferences.userNameSetting();
    }

    /** Mail: the server. */
    public static Setting<String> codeSetting() {
        return Preferences.passwordSetting();
    }

    /** Mail: the server's port. */
    public static Setting<Integer> numberSetting() {
        return Preferences.numberLimitSetting();
    }

    /** Mail: the sender's password. */
    public static Setting<String> passwordSetting() {
        return Preferences.secretSetting();
    }
}
