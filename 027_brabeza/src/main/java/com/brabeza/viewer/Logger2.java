package com.brabeza.viewer;

import com.brabeza.spv.prf.Preferences;

/**
 * The viewer's application settings as its dialogs read them: the folder names of the settings
 * and licence files, the last folder of the file choosers, the date format and the sender of the
 * task update e-mails, all taken from the program's {@link Preferences}.
 */
public class Logger2 {

    private static final Logger2 instance = new Logger2();

    private Logger2() {
    }

    public static Logger2 getInstance() {
        Session.initialize();
        return instance;
    }

    public static Logger2 getPreferences() {
        return getInstance();
    }

    /** The date format pattern of the views. */
    public static StringSetting getSettings() {
        return Session.dateFormatSetting();
    }

    /** The date order (DAYS, MONTHS or YEAR first) dates are typed in. */
    public static StringSetting getOptions() {
        return Session.intervalSetting();
    }

    /** The company folder the settings and the licence file are kept under. */
    public static String getDataRoot() {
        Session.initialize();
        return Preferences.getCompanyName();
    }

    /** The application folder inside the company folder. */
    public static String getDataSubfolder() {
        Session.initialize();
        return Preferences.getApplicationName();
    }

    /** The date separator. */
    public String getText() {
        return Preferences.dateFormatSeparator().getValue();
    }

    public String getDateFormat() {
        return Preferences.dateFormat().getValue();
    }

    /** True while no sender address for the update e-mails has been set. */
    public boolean needsLogin() {
        return Preferences.emailFromEmail().isDefaultValue();
    }

    /** The sender address of the update e-mails. */
    public String getIdentifier() {
        return Preferences.emailFromEmail().getValue();
    }

    /** The folder the file choosers opened last (null before the first). */
    public String getLastFolder() {
        return Preferences.lastPath().getValue();
    }

    public void setLastFolder(String folder) {
        Preferences.lastPath().setValue(folder);
    }
}
