package com.brabeza.filterbar;

import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The string helpers of the filterbar classes. Their texts stay as the classes hold them:
 * decode and decodeString hand back the text they are given. It also gives the file separator,
 * the date separators the options offer and the index of a text in a list.
 */
public class StringDecoder {

    /** The separator of the folders of a path on this system. */
    public static final String separator = System.getProperty("file.separator");

    /** The date separators the options dialog offers. */
    public static final Vector<String> SEPARATORS = SPVStrings.DATE_SEPARATORS;

    private StringDecoder() {
    }

    /** Decodes nothing: hands back the text it is given. */
    public static String decode(String text) {
        return text;
    }

    /** Decodes nothing: hands back the text it is given. */
    public static String decodeString(String text) {
        return text;
    }

    /** Decodes nothing: hands back the text it is given. */
    public static String getText(String text) {
        return text;
    }

    /** The index of the first entry equal to the text, or -1. */
    public static int indexOf(String[] entries, String text) {
        return SPVStrings.contains(entries, text);
    }
}
