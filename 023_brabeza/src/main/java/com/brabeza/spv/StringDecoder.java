package com.brabeza.spv;

import java.io.File;
import java.util.Vector;

/**
 * Text helper of the 023 version's spv classes. Its texts were hidden; decode hands back what it
 * is given.
 */
public class StringDecoder {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The same separator under the name of the 055 version's AppEnvironment. */
    public static final String PATH_SEPARATOR = File.separator;

    /** The separators the date format can use (the main program's list). */
    public static final Vector<String> dateSeparators = SPVStrings.DATE_SEPARATORS;

    /** The same list under the names of the 055 and 059 preferences dialogs. */
    public static final Vector<String> separatorChoices = SPVStrings.DATE_SEPARATORS;
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;

    /** Flow switch of the 059 version's loops (0: run them through). */
    public static int guard = 0;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }

    /** The same: hands back the text unchanged (the 055 and 059 versions' names). */
    public static String getText(String text) {
        return text;
    }

    public static String lookup(String text) {
        return text;
    }

    public static String translate(String text) {
        return text;
    }

    /** True when the text has a character other than white space. */
    public static boolean isValid(String text) {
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
