package com.brabeza.preview;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the preview version: the spv classes' {@link com.brabeza.spv.Localizer}
 * (each key looked up in the resource bundle of the current locale) under the names this version
 * calls, with the path separator and the date separators it offers.
 */
public class Localizer extends com.brabeza.spv.Localizer {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with (those of the main program). */
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;

    /** Flow switch the preview classes test; off unless a debugging session turns it on. */
    public static boolean verbose = false;

    /** The text of the key in the bundle of the current locale. */
    public static String get(String key) {
        return getText(key);
    }

    public static String getString(String key) {
        return getText(key);
    }

    public static String localize(String key) {
        return getText(key);
    }

    /** Zero-based index of the text in the list, or -1 when it is not there. */
    public static int indexOf(String[] list, String text) {
        return indexOfString(list, text);
    }
}
