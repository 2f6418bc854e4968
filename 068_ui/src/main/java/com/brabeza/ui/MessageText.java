package com.brabeza.ui;

import com.brabeza.spv.SPVStrings;

import java.util.Vector;

/**
 * The program's texts looked up by key in its resource bundle, with the file separator and the
 * date separator choices: {@link SPVStrings} under the names the ui dialogs call.
 */
public class MessageText extends SPVStrings {

    public static final String fileSeparator = ACTUAL_FILE_SEPARATOR;

    public static final Vector<String> separatorChoices = DATE_SEPARATORS;

    public static String get(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }

    public static String getText(String key) {
        return getString(key);
    }

    /**
     * Index of the first exact match of target in source, or -1.
     */
    public static int indexOf(String[] source, String target) {
        return contains(source, target);
    }
}
