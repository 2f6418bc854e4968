package com.brabeza.app;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the app version: each key is looked up in the program's resource bundle
 * (the main program's {@link SPVStrings}).
 */
public class Messages {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;
    public static final String fileSeparator = File.separator;

    /** The separators a date can be written with. */
    public static final Vector<String> formats = SPVStrings.DATE_SEPARATORS;

    /** Flow switches the app classes test; off unless a debugging session turns them on. */
    public static boolean alternate = false;
    public static boolean altFlow = false;

    private Messages() {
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

    /** Whether the text holds more than blanks. */
    public static boolean hasText(String text) {
        return null != text && text.trim().length() > 0;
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
