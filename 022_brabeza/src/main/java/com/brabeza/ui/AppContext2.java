package com.brabeza.ui;

/**
 * State of the main window as the 022 version's ui classes name it: {@link AppContext} under that
 * name. Members are added as the callers that read them come in.
 */
public class AppContext2 extends AppContext {

    private static final AppContext2 current = new AppContext2();

    /** The state as an object (the 017 time scale's call). */
    public static AppContext2 current() {
        return current;
    }

    /** The state as an object (the 017 search's call). */
    public static AppContext2 getSettings() {
        return current;
    }

    /** The pattern dates are typed in, as the preferences keep it. */
    public String getDateFormat() {
        return com.brabeza.spv.prf.Preferences.dateFormatFirstElement().getValue();
    }

    /** The language the texts are shown in (the default locale's). */
    public String getLocale() {
        return java.util.Locale.getDefault().getLanguage();
    }
}
