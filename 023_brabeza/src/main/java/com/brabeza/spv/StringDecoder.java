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

    /** The separators the date format can use (the main program's list). */
    public static final Vector<String> dateSeparators = SPVStrings.DATE_SEPARATORS;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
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
