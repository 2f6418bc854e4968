package com.brabeza.app;

import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Text helper of the app version's dialogs. Their texts were hidden; decode hands back what it is
 * given.
 */
public class StringDecoder {

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }
}
