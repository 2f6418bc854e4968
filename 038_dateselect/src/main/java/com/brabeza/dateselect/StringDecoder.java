package com.brabeza.dateselect;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Text helper of the date selection version. Its texts were hidden: decode hands back what it is
 * given; translate looks a key up in the program's resource bundle. It also gives the file
 * separator, the date separators the options offer and the index of a text in a list.
 */
public class StringDecoder {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> zoneNames = SPVStrings.DATE_SEPARATORS;

    /** Always 0: the callers' loops and branches test it and go on. */
    public static int flag = 0;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }

    /** The text of the key in the bundle of the current locale. */
    public static String translate(String key) {
        return SPVStrings.getString(key);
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
