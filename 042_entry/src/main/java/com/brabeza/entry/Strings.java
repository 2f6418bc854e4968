package com.brabeza.entry;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the entry version: each key is looked up in the program's resource
 * bundle ({@link SPVStrings}), under the names the entry classes call.
 */
public class Strings extends SPVStrings {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with. */
    public static final Vector<String> comboItems = DATE_SEPARATORS;

    /** Flow switch the entry classes test; 0 unless a debugging session sets it. */
    public static int checkFlag = 0;

    public static String get(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        return StringDecoder.indexOfString(list, target);
    }
}
