package com.brabeza.prefs;

import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Looks up the texts of the prefs version's options dialog by key in the program's resource bundle
 * (the main program's {@link SPVStrings}).
 */
public class Localizer {

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> localeNames = SPVStrings.DATE_SEPARATORS;

    private Localizer() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String localize(String key) {
        return SPVStrings.getString(key);
    }
}
