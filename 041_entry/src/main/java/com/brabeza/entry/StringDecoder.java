package com.brabeza.entry;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Text helper of the entry version's dialogs, panels and utilities. Their texts were hidden: decode
 * hands back what it is given.
 */
public class StringDecoder {

    /** The file-name separator of the platform. */
    public static final String fileSeparator = File.separator;

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> languages = SPVStrings.DATE_SEPARATORS;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOfString(String[] list, String target) {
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
