package com.brabeza.viewer;

import com.brabeza.spv.prf.Preferences;

/**
 * The viewer's stored settings: the program's {@link Preferences} (printing, Gantt, date format,
 * e-mail, window bounds, recent files) under the names the viewer's frame and Options dialog use.
 * {@link #initialize()} loads them once; every accessor makes sure they are loaded.
 */
public class Session {

    private static final Session instance = new Session();
    private static RecentFiles recentFiles = null;

    private Session() {
    }

    /** Loads the stored settings (once). */
    public static void initialize() {
        if (Preferences.getModel() == null) {
            Preferences.initialize();
        }
    }

    public static void init() {
        initialize();
    }

    public static Session getInstance() {
        initialize();
        return instance;
    }

    /** The same settings, as the search reads its date order from them. */
    public static Session getPreferences() {
        return getInstance();
    }

    /** True when the Gantt views follow the views and filters stored in the project file. */
    public boolean isActive() {
        return Preferences.displayMSProjectView().getValue();
    }

    /** The order of day, month and year in dates (DAYS, MONTHS or YEAR first). */
    public String getDateOrder() {
        return Preferences.dateFormatFirstElement().getValue();
    }

    public static RecentFiles getRecentFiles() {
        initialize();
        if (recentFiles == null) {
            recentFiles = new RecentFiles();
        }
        return recentFiles;
    }

    // printing

    /** Scale to a percentage, or fit to a number of pages wide or tall. */
    public static StringSetting modeSetting() {
        initialize();
        return new StringSetting(Preferences.printFitToPagesOrScale());
    }

    /** The print scale in percent. */
    public static IntegerSetting countSetting() {
        initialize();
        return new IntegerSetting(Preferences.printPercentNormal());
    }

    public static IntegerSetting primaryCountSetting() {
        initialize();
        return new IntegerSetting(Preferences.printPagesWide());
    }

    public static IntegerSetting secondaryCountSetting() {
        initialize();
        return new IntegerSetting(Preferences.printPagesTall());
    }

    /** Which pages get the column headers. */
    public static StringSetting valueNameSetting() {
        initialize();
        return new StringSetting(Preferences.printHeaders());
    }

    public static BooleanSetting toggleSetting() {
        initialize();
        return new BooleanSetting(Preferences.printPageNumbers());
    }

    public static BooleanSetting optionSetting() {
        initialize();
        return new BooleanSetting(Preferences.printTableOnly());
    }

    // Gantt

    /** The text drawn to the right of the Gantt bars. */
    public static StringSetting ruleSetting() {
        initialize();
        return new StringSetting(Preferences.ganttDisplayToRight());
    }

    /** Use the views and filters stored in the project file. */
    public static BooleanSetting overrideSetting() {
        initialize();
        return new BooleanSetting(Preferences.displayMSProjectView());
    }

    public static BooleanSetting getOutlineSetting() {
        return overrideSetting();
    }

    /** Draw the dependency arrows. */
    public static BooleanSetting compactSetting() {
        initialize();
        return new BooleanSetting(Preferences.ganttDrawLinks());
    }

    // dates

    public static StringSetting dateFormatSetting() {
        initialize();
        return new StringSetting(Preferences.dateFormat());
    }

    public static StringSetting formatSetting() {
        return dateFormatSetting();
    }

    public static StringSetting dateSeparatorSetting() {
        initialize();
        return new StringSetting(Preferences.dateFormatSeparator());
    }

    public static StringSetting separatorSetting() {
        return dateSeparatorSetting();
    }

    /** Which of day, month and year comes first. */
    public static StringSetting intervalSetting() {
        initialize();
        return new StringSetting(Preferences.dateFormatFirstElement());
    }

    public static StringSetting orderSetting() {
        return intervalSetting();
    }

    /** Use the date format of the project file. */
    public static BooleanSetting autoStartSetting() {
        initialize();
        return new BooleanSetting(Preferences.useMPPDateFormat());
    }

    // e-mail

    public static StringSetting userSetting() {
        initialize();
        return new StringSetting(Preferences.emailFromEmail());
    }

    public static StringSetting keySetting() {
        initialize();
        return new StringSetting(Preferences.emailSMTPServer());
    }

    public static IntegerSetting limitSetting() {
        initialize();
        return new IntegerSetting(Preferences.emailSMTPPort());
    }

    public static StringSetting passwordSetting() {
        initialize();
        return new StringSetting(Preferences.emailFromPassword());
    }

    // window

    public static IntegerSetting getViewSetting() {
        initialize();
        return new IntegerSetting(Preferences.lastView());
    }

    public static DoubleSetting getWidthSetting() {
        initialize();
        return new DoubleSetting(Preferences.frameSizeWidth());
    }

    public static DoubleSetting getHeightSetting() {
        initialize();
        return new DoubleSetting(Preferences.frameSizeHeight());
    }

    public static DoubleSetting getXSetting() {
        initialize();
        return new DoubleSetting(Preferences.frameLocationX());
    }

    public static DoubleSetting getYSetting() {
        initialize();
        return new DoubleSetting(Preferences.frameLocationY());
    }

    public static IntegerSetting getDividerSetting() {
        initialize();
        return new IntegerSetting(Preferences.splitterLocation());
    }
}
