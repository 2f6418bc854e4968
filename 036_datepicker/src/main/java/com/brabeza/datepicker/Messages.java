package com.brabeza.datepicker;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the datepicker version: each key is looked up in the program's resource
 * bundle ({@link SPVStrings}), under the names the datepicker classes call.
 */
public class Messages extends SPVStrings {

    /** The file-name separator of the platform. */
    public static final String fileSeparator = File.separator;

    /** The separators a date can be written with. */
    public static final Vector<String> dateSeparators = DATE_SEPARATORS;

    /** Flow switch the datepicker classes test; 0 unless a debugging session sets it. */
    public static int flowControl = 0;

    public static String get(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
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
