package com.brabeza.ui;

/**
 * Texts of the 008 version's screens: that version's localizer ({@link com.brabeza.spv.Localizer},
 * which looks the key up in the texts' bundle) under the name its ui classes use.
 */
public class LocalizedStrings extends com.brabeza.spv.Localizer {

    /** The text of the key. */
    public static String localize(String key) {
        return getText(key);
    }
}
