package com.brabeza.platform;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the platform version: each key is looked up in the program's resource
 * bundle (the main program's {@link SPVStrings}). Texts its classes hide are not decoded.
 */
public class Strings {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> listItems = SPVStrings.DATE_SEPARATORS;

    private Strings() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String get(String key) {
        return SPVStrings.getString(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    public static String localize(String key) {
        return get(key);
    }

    public static String text(String key) {
        return get(key);
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        return SPVStrings.contains(list, target);
    }
}
