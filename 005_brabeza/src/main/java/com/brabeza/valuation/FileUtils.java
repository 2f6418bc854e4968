package com.brabeza.valuation;

import com.brabeza.spv.SPVStrings;

/**
 * Text lookup of the valuation version's input panel and settings store: each key is looked up in
 * the program's resource bundle ({@link SPVStrings}).
 */
public class FileUtils {

    private FileUtils() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String getString(String key) {
        return SPVStrings.getString(key);
    }

    public static String translate(String key) {
        return getString(key);
    }
}
