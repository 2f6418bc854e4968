package com.brabeza.preview;

import com.brabeza.spv.prf.Preferences;

/**
 * The settings of the preview version, kept in the main program's preferences
 * (spv.prf.Preferences): for the options dialog, each setting it shows, page by page (printing,
 * Gantt chart, dates, mail); the date format, separator and order the date formats are built
 * from; the last folder used; and the names the per-user folder is made of.
 */
public class AppSettings {

    private static final AppSettings instance = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /** The settings the mail of the version needs (the sender and the server). */
    public static AppSettings getCurrent() {
        return instance;
    }

    /** The maker's name: the folder above the per-user folder. */
    public static String getRootDir() {
        return Preferences.getCompanyName();
    }

    /** The product's name: the per-user folder. */
    public static String getProfileName() {
        return Preferences.getApplicationName();
    }

    // The date format.

    /** The date pattern chosen in the options. */
    public static TextSetting getDatePatternSetting() {
        return dateSetting();
    }

    /** The separator of the date fields. */
    public static TextSetting getSeparatorSetting() {
        return separatorSetting();
    }

    /** The field of a date that comes first (day, month or year). */
    public static TextSetting getDateOrderSetting() {
        return dateModeSetting();
    }

    // The settings of the options dialog, page by page.

    /** Print: fit to pages or scale (the action command of the chosen radio). */
    public static TextSetting modeSetting() {
        return new TextSetting(Preferences.printFitToPagesOrScale());
    }

    /** Print: the scale in percent. */
    public static NumberSetting countSetting() {
        return new NumberSetting(Preferences.printPercentNormal());
    }

    /** Print: the pages wide. */
    public static NumberSetting secondarySetting() {
        return new NumberSetting(Preferences.printPagesWide());
    }

    /** Print: the pages tall. */
    public static NumberSetting primarySetting() {
        return new NumberSetting(Preferences.printPagesTall());
    }

    /** Print: the headers printed. */
    public static TextSetting choiceSetting() {
        return new TextSetting(Preferences.printHeaders());
    }

    /** Print: whether page numbers are printed. */
    public static FlagSetting optionSetting() {
        return new FlagSetting(Preferences.printPageNumbers());
    }

    /** Print: whether only the table is printed. */
    public static FlagSetting enabledSetting() {
        return new FlagSetting(Preferences.printTableOnly());
    }

    /** Gantt chart: the text right of the bars. */
    public static TextSetting displaySetting() {
        return new TextSetting(Preferences.ganttDisplayToRight());
    }

    /** Gantt chart: whether the MS Project view is shown. */
    public static FlagSetting advancedSetting() {
        return new FlagSetting(Preferences.displayMSProjectView());
    }

    /** Gantt chart: whether the links are drawn. */
    public static FlagSetting lockSetting() {
        return new FlagSetting(Preferences.ganttDrawLinks());
    }

    /** Dates: the date pattern. */
    public static TextSetting dateSetting() {
        return new TextSetting(Preferences.dateFormat());
    }

    /** Dates: the separator of the date fields. */
    public static TextSetting separatorSetting() {
        return new TextSetting(Preferences.dateFormatSeparator());
    }

    /** Dates: the field that comes first. */
    public static TextSetting dateModeSetting() {
        return new TextSetting(Preferences.dateFormatFirstElement());
    }

    /** Dates: whether the schedule file's date format is used. */
    public static FlagSetting rememberSetting() {
        return new FlagSetting(Preferences.useMPPDateFormat());
    }

    /** Mail: the sender's address. */
    public static TextSetting userNameSetting() {
        return new TextSetting(Preferences.emailFromEmail());
    }

    /** Mail: the server. */
    public static TextSetting prefixSetting() {
        return new TextSetting(Preferences.emailSMTPServer());
    }

    /** Mail: the server's port. */
    public static NumberSetting lengthSetting() {
        return new NumberSetting(Preferences.emailSMTPPort());
    }

    /** Mail: the sender's password. */
    public static TextSetting passwordSetting() {
        return new TextSetting(Preferences.emailFromPassword());
    }

    // The instance's members.

    /** Whether the sender of the mail is not set yet. */
    public boolean isUnset() {
        return Preferences.emailFromEmail().isEmpty();
    }

    /** The mail server the mail is sent through. */
    public String getKey() {
        return Preferences.emailSMTPServer().getValue();
    }

    /** The folder the save chooser opened last. */
    public String getLastDir() {
        return Preferences.lastExportPath().getValue();
    }

    public void setLastDir(String path) {
        Preferences.lastExportPath().setValue(path);
    }

    /** The date pattern of the settings. */
    public String getDateFormat() {
        return Preferences.dateFormat().getValue();
    }

    /** Sets the separator the date formats are built with. */
    public void setDateFormat(String separator) {
        Preferences.dateFormatSeparator().setValue(separator);
    }

    /** The separator of the date fields. */
    public String getPattern() {
        return Preferences.dateFormatSeparator().getValue();
    }
}
