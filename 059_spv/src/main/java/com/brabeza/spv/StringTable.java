package com.brabeza.spv;

/**
 * Text helper of the 059 version's input dialog. Its texts were hidden; get hands back what it is
 * given.
 */
public class StringTable {

    private StringTable() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String get(String text) {
        return text;
    }
}
