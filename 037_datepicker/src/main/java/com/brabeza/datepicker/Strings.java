package com.brabeza.datepicker;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the datepicker entry panel and dialogs: each key is looked up in the
 * program's resource bundle ({@link SPVStrings}).
 */
public class Strings extends SPVStrings {

    /** Set to report each search that found results (off in normal runs). */
    public static boolean verbose = false;

    public static String lookup(String key) {
        return getString(key);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }
}
