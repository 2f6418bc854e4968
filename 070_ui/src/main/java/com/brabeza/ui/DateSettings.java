package com.brabeza.ui;

import com.brabeza.spv.prf.Preferences;

/**
 * The settings the 070 version's dialogs read from the main program's {@link Preferences}: the
 * date pattern dates are entered in, and the sender address the report panel needs before it
 * sends (unset until the user enters one on page 3 of the options).
 */
public class DateSettings {

    private static final DateSettings instance = new DateSettings();

    private DateSettings() {
    }

    public static DateSettings getInstance() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
        return instance;
    }

    /** The date pattern the user chose in the preferences. */
    public String getDatePattern() {
        return Preferences.dateFormat().getValue();
    }

    /** True while the sender address is not set. */
    public boolean isUnset() {
        return Preferences.emailFromEmail().isDefaultValue();
    }

    /** The sender address. */
    public String getValue() {
        return Preferences.emailFromEmail().getValue();
    }
}
