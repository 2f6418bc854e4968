package com.brabeza.config;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the 012 version's classes, looked up by key in the program's resource
 * bundle; with the file separator, the separators a date can be written with (the main program's
 * list) and a search in a list of names.
 */
public class LabelText extends Strings {

    /** The separator of the parts of a file path. */
    public static final String separator = File.separator;

    /** The separators a date can be written with. */
    public static final Vector<String> fontNames = SPVStrings.DATE_SEPARATORS;

    public static String text(String key) {
        return getString(key);
    }

    /** The index of the name in the list, or -1. */
    public static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
