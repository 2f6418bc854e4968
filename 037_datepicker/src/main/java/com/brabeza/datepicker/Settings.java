package com.brabeza.datepicker;

import com.brabeza.spv.prf.Preferences;
import com.brabeza.viewer.BooleanSetting;
import com.brabeza.viewer.IntegerSetting;
import com.brabeza.viewer.Session;
import com.brabeza.viewer.StringSetting;

/**
 * The stored settings of the datepicker options dialog: the program's {@link Preferences}
 * (printing, Gantt, date format, e-mail) under the names the dialog uses, through the viewer
 * version's settings. The instance stands for the sender's e-mail address of progress updates
 * and tells whether the Gantt views follow the views and filters of the project file.
 */
public class Settings {

    private static final Settings instance = new Settings();

    private Settings() {
    }

    public static Settings getInstance() {
        Session.initialize();
        return instance;
    }

    /** True while the sender's address is the default one. */
    public boolean isDefault() {
        return Preferences.emailFromEmail().isDefaultValue();
    }

    /** The sender's address. */
    public String getValue() {
        return Preferences.emailFromEmail().getValue();
    }

    /** True when the Gantt views follow the views and filters stored in the project file. */
    public boolean isFiltered() {
        return Preferences.displayMSProjectView().getValue();
    }

    // printing

    /** Scale to a percentage, or fit to a number of pages wide or tall. */
    public static StringSetting modeSetting() {
        return Session.modeSetting();
    }

    /** The print scale in percent. */
    public static IntegerSetting maxCountSetting() {
        return Session.countSetting();
    }

    public static IntegerSetting fixedCountSetting() {
        return Session.primaryCountSetting();
    }

    public static IntegerSetting rangeCountSetting() {
        return Session.secondaryCountSetting();
    }

    /** Which pages get the column headers. */
    public static StringSetting valueUnitSetting() {
        return Session.valueNameSetting();
    }

    /** Print the page numbers. */
    public static BooleanSetting altSetting() {
        return Session.toggleSetting();
    }

    /** Print the table only. */
    public static BooleanSetting enabledSetting() {
        return Session.optionSetting();
    }

    // Gantt

    /** The text drawn to the right of the Gantt bars. */
    public static StringSetting optionValueSetting() {
        return Session.ruleSetting();
    }

    /** Use the views and filters stored in the project file. */
    public static BooleanSetting lockSetting() {
        return Session.overrideSetting();
    }

    /** Draw the dependency arrows. */
    public static BooleanSetting displayOptionSetting() {
        return Session.compactSetting();
    }

    // dates

    public static StringSetting dateFormatSetting() {
        return Session.dateFormatSetting();
    }

    public static StringSetting dateFormat() {
        return dateFormatSetting();
    }

    public static StringSetting dateSeparatorSetting() {
        return Session.dateSeparatorSetting();
    }

    public static StringSetting dateSeparator() {
        return dateSeparatorSetting();
    }

    /** Which of day, month and year comes first. */
    public static StringSetting formatKeySetting() {
        return Session.intervalSetting();
    }

    public static StringSetting dateOrder() {
        return formatKeySetting();
    }

    /** Use the date format of the project file. */
    public static BooleanSetting rememberSetting() {
        return Session.autoStartSetting();
    }

    // e-mail

    public static StringSetting userNameSetting() {
        return Session.userSetting();
    }

    public static StringSetting serialNumberSetting() {
        return Session.keySetting();
    }

    public static IntegerSetting keyNumberSetting() {
        return Session.limitSetting();
    }

    public static StringSetting passwordSetting() {
        return Session.passwordSetting();
    }
}
