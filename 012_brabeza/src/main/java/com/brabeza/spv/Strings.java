package com.brabeza.spv;

/**
 * The localized texts of the 012 version's filter bar: each key is looked up in the program's
 * resource bundle ({@link SPVStrings}).
 */
public class Strings extends SPVStrings {

    public static String get(String key) {
        return getString(key);
    }

    public static String lookup(String key) {
        return getString(key);
    }
}
