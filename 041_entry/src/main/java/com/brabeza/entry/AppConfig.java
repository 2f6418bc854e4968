package com.brabeza.entry;

import com.brabeza.datepicker.PathSettings;
import com.brabeza.spv.prf.Preferences;

/**
 * The stored settings of the entry settings dialog: the program's {@link Preferences} (printing,
 * Gantt, date format, e-mail) under the names the dialog uses. The instance stands for the
 * sender's e-mail address of progress updates.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private AppConfig() {
    }

    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    public static AppConfig getInstance() {
        load();
        return instance;
    }

    /** True while the sender's address is the default one. */
    public boolean isEmpty() {
        return Preferences.emailFromEmail().isDefaultValue();
    }

    /** The sender's address. */
    public String getName() {
        return Preferences.emailFromEmail().getValue();
    }

    /** The company and program names the program's folders are made from. */
    public static String getSearchBase() {
        return Preferences.getCompanyName();
    }

    public static String getSearchName() {
        return Preferences.getApplicationName();
    }

    /** The folder the save dialog opens in. */
    public static PathSettings getSettings() {
        return PathSettings.getInstance();
    }

    // printing

    /** Scale to a percentage, or fit to a number of pages wide or tall. */
    public static TextValue unitMode() {
        load();
        return new TextValue(Preferences.printFitToPagesOrScale());
    }

    /** The print scale in percent. */
    public static NumberValue countValue() {
        load();
        return new NumberValue(Preferences.printPercentNormal());
    }

    public static NumberValue pageValue() {
        load();
        return new NumberValue(Preferences.printPagesWide());
    }

    public static NumberValue altPageValue() {
        load();
        return new NumberValue(Preferences.printPagesTall());
    }

    /** Which pages get the column headers. */
    public static TextValue themeValue() {
        load();
        return new TextValue(Preferences.printHeaders());
    }

    /** Print the page numbers. */
    public static FlagValue autoStartValue() {
        load();
        return new FlagValue(Preferences.printPageNumbers());
    }

    /** Print the table only. */
    public static FlagValue flagValue() {
        load();
        return new FlagValue(Preferences.printTableOnly());
    }

    // Gantt

    /** The text drawn to the right of the Gantt bars. */
    public static TextValue formatValue() {
        load();
        return new TextValue(Preferences.ganttDisplayToRight());
    }

    /** Use the views and filters stored in the project file. */
    public static FlagValue lockFormatValue() {
        load();
        return new FlagValue(Preferences.displayMSProjectView());
    }

    /** Draw the dependency arrows. */
    public static FlagValue showHiddenValue() {
        load();
        return new FlagValue(Preferences.ganttDrawLinks());
    }

    // dates

    public static TextValue dateFormatValue() {
        load();
        return new TextValue(Preferences.dateFormat());
    }

    public static TextValue languageValue() {
        load();
        return new TextValue(Preferences.dateFormatSeparator());
    }

    /** Which of day, month and year comes first. */
    public static TextValue dateModeValue() {
        load();
        return new TextValue(Preferences.dateFormatFirstElement());
    }

    /** Use the date format of the project file. */
    public static FlagValue shortNameValue() {
        load();
        return new FlagValue(Preferences.useMPPDateFormat());
    }

    // e-mail

    public static TextValue userValue() {
        load();
        return new TextValue(Preferences.emailFromEmail());
    }

    public static TextValue emailValue() {
        load();
        return new TextValue(Preferences.emailSMTPServer());
    }

    public static NumberValue limitValue() {
        load();
        return new NumberValue(Preferences.emailSMTPPort());
    }

    public static TextValue passwordValue() {
        load();
        return new TextValue(Preferences.emailFromPassword());
    }
}
