package com.brabeza.printpreview;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the print preview version: each key is looked up in the program's
 * resource bundle (the main program's {@link SPVStrings}).
 */
public class Messages {

    private Messages() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String getString(String key) {
        return SPVStrings.getString(key);
    }

    public static String get(String key) {
        return getString(key);
    }
}
