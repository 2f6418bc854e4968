package com.brabeza.options;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The string helpers of the options classes. Their texts stay as the classes hold them: decode
 * hands back the text it is given. It also gives the path separator, the date separators the
 * options dialog offers and the index of a text in a list.
 */
public class StringDecoder {

    /** The separator of the folders of a path on this system. */
    public static final String pathSeparator = File.separator;

    /** The date separators the options dialog offers (those of the main program). */
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;

    private StringDecoder() {
    }

    /** Decodes nothing: hands back the text it is given. */
    public static String decode(String text) {
        return text;
    }

    /** Decodes nothing: hands back the characters it is given, as a string. */
    public static String decode(char[] chars) {
        return new String(chars);
    }

    /** The index of the first entry equal to the text, or -1. */
    public static int indexOf(String[] entries, String text) {
        return SPVStrings.contains(entries, text);
    }
}
