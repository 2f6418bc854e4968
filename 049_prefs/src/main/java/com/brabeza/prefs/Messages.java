package com.brabeza.prefs;

import java.io.File;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the prefs version: each key is looked up in the program's resource bundle
 * (the main program's {@link SPVStrings}).
 */
public class Messages {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** Flow switch the prefs classes test; 0 in normal runs. */
    public static int controlFlag = 0;

    private Messages() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String get(String key) {
        return SPVStrings.getString(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        return SPVStrings.contains(list, target);
    }
}
