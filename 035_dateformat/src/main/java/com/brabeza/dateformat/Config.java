package com.brabeza.dateformat;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The texts and fixed settings of the dateformat classes: texts looked up by key in the program's
 * bundle, the file separator, the date separators offered, and the flow switches (off in normal
 * runs).
 */
public class Config {

    /** The separator of the parts of a file path. */
    public static final String separator = File.separator;

    /** The separators between day, month and year a date format may use. */
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;

    /** Flow switches of the startup, the date range and the search (false in normal runs). */
    public static boolean enabled = false;
    public static boolean verbose = false;

    private Config() {
    }

    /** The text of the key in the user's language. */
    public static String getString(String key) {
        return SPVStrings.getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }

    /** The position of the text in the array, or -1. */
    public static int indexOf(String[] array, String text) {
        if (null == array || null == text) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (text.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }
}
