package com.brabeza.chart;

import com.brabeza.spv.Preferences;
import com.brabeza.spv.Preferences.Setting;

/**
 * The settings of the chart version's options dialog, page by page, kept in the main program's
 * preferences: the spv classes' {@link Preferences} under the names the dialog calls.
 */
public class Settings {

    /** Flow switch the date dialog tests (0 in normal runs). */
    public static int mode = 0;

    private Settings() {
    }

    /** The mail sender's address, which the progress update needs. */
    public static Setting<String> getInstance() {
        return user();
    }

    /** Printing: fit to pages or scale. */
    public static Setting<String> mode() {
        return Preferences.modeSetting();
    }

    /** Printing: the scale in percent. */
    public static Setting<Integer> count() {
        return Preferences.limitSetting();
    }

    /** Printing: the pages wide and tall. */
    public static Setting<Integer> primaryCount() {
        return Preferences.primaryLimitSetting();
    }

    public static Setting<Integer> secondaryCount() {
        return Preferences.secondaryLimitSetting();
    }

    /** Printing: the headers printed. */
    public static Setting<String> type() {
        return Preferences.styleSetting();
    }

    /** Printing: whether page numbers are printed. */
    public static Setting<Boolean> ctrl() {
        return Preferences.flagSetting();
    }

    /** Printing: whether only the table is printed. */
    public static Setting<Boolean> enabled() {
        return Preferences.trackSetting();
    }

    /** Gantt chart: the text right of the bars. */
    public static Setting<String> option() {
        return Preferences.styleKeySetting();
    }

    /** Gantt chart: whether the MS Project view is shown. */
    public static Setting<Boolean> disableOptions() {
        return Preferences.lockStylesSetting();
    }

    /** Gantt chart: whether the links are drawn. */
    public static Setting<Boolean> auto() {
        return Preferences.secondarySetting();
    }

    /** Dates: whether the file's date format is used. */
    public static Setting<Boolean> useFormat() {
        return Preferences.enableDateSetting();
    }

    /** Dates: the pattern, its separator and the field that comes first. */
    public static Setting<String> dateFormat() {
        return Preferences.dateSetting();
    }

    public static Setting<String> dateSeparator() {
        return Preferences.dateSeparatorSetting();
    }

    public static Setting<String> formatKey() {
        return Preferences.dateFormatKeySetting();
    }

    /** Mail: the sender's address, the server, its port and the sender's password. */
    public static Setting<String> user() {
        return Preferences.userNameSetting();
    }

    public static Setting<String> host() {
        return Preferences.passwordSetting();
    }

    public static Setting<Integer> port() {
        return Preferences.numberLimitSetting();
    }

    public static Setting<String> password() {
        return Preferences.secretSetting();
    }
}
