package com.brabeza.config;

import com.brabeza.spv.Preferences;
import com.brabeza.spv.Preferences.Setting;

/**
 * The settings of the 012 version's options dialog, kept in the main program's preferences
 * ({@link Preferences}) under the names that dialog uses, page by page: printing, the Gantt
 * chart, the dates and the mail account.
 */
public class DialogSettings {

    private DialogSettings() {
    }

    /** Printing: fit to pages or scale (the action command of the chosen radio). */
    public static Setting<String> modeKey() {
        return Preferences.modeSetting();
    }

    /** Printing: the scale in percent. */
    public static Setting<Integer> numberValue() {
        return Preferences.limitSetting();
    }

    /** Printing: the pages wide. */
    public static Setting<Integer> primaryCount() {
        return Preferences.primaryLimitSetting();
    }

    /** Printing: the pages tall. */
    public static Setting<Integer> altCount() {
        return Preferences.secondaryLimitSetting();
    }

    /** Printing: the headers printed. */
    public static Setting<String> styleValue() {
        return Preferences.styleSetting();
    }

    /** Printing: whether page numbers are printed. */
    public static Setting<Boolean> boldFlag() {
        return Preferences.flagSetting();
    }

    /** Printing: whether only the table is printed. */
    public static Setting<Boolean> enabledFlag() {
        return Preferences.trackSetting();
    }

    /** Gantt chart: the text right of the bars. */
    public static Setting<String> colorKey() {
        return Preferences.styleKeySetting();
    }

    /** Gantt chart: whether the MS Project view is shown. */
    public static Setting<Boolean> lockedFlag() {
        return Preferences.lockStylesSetting();
    }

    /** Gantt chart: whether the links are drawn. */
    public static Setting<Boolean> gridFlag() {
        return Preferences.secondarySetting();
    }

    /** Dates: whether the schedule file's date format is used. */
    public static Setting<Boolean> rememberFlag() {
        return Preferences.enableDateSetting();
    }

    /** Dates: the date pattern. */
    public static Setting<String> dateValue() {
        return Preferences.dateSetting();
    }

    /** Dates: the separator of the date fields. */
    public static Setting<String> dateSeparator() {
        return Preferences.dateSeparatorSetting();
    }

    /** Dates: the field that comes first (DAYS, MONTHS or YEAR). */
    public static Setting<String> dateModeKey() {
        return Preferences.dateFormatKeySetting();
    }

    /** Mail: the sender's address. */
    public static Setting<String> userName() {
        return Preferences.userNameSetting();
    }

    /** Mail: the server. */
    public static Setting<String> codeValue() {
        return Preferences.passwordSetting();
    }

    /** Mail: the server's port. */
    public static Setting<Integer> sizeValue() {
        return Preferences.numberLimitSetting();
    }

    /** Mail: the sender's password. */
    public static Setting<String> passwordValue() {
        return Preferences.secretSetting();
    }
}
