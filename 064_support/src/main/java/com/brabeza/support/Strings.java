package com.brabeza.support;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the support version: each key is looked up in the program's resource
 * bundle ({@link SPVStrings}).
 */
public class Strings {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> dateSeparators = SPVStrings.DATE_SEPARATORS;

    private Strings() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String get(String key) {
        return SPVStrings.getString(key);
    }

    public static String translate(String key) {
        return get(key);
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        if (null == list || null == target) {
            return -1;
        }
        for (int i = 0; i < list.length; ++i) {
            if (target.equals(list[i])) {
                return i;
            }
        }
        return -1;
    }
}
