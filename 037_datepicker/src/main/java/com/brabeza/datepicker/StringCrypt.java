package com.brabeza.datepicker;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Text helper of the datepicker options dialog and utilities. Their texts were hidden: decode
 * hands back what it is given; localize looks the key up in the program's resource bundle.
 */
public class StringCrypt {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> dateSeparators = SPVStrings.DATE_SEPARATORS;

    /** Flow switch the utilities test (off in normal runs). */
    public static boolean isMediaPlayerOn = false;

    private StringCrypt() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }

    /** The text of the key in the bundle of the current locale. */
    public static String localize(String key) {
        return SPVStrings.getString(key);
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        return Messages.indexOf(list, target);
    }
}
