package com.brabeza.chart;

import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Text helper of the chart version. Its texts were hidden; decode hands back what it is given.
 */
public class StringDecoder {

    /** The separators the date format can use (the main program's list). */
    public static final Vector<String> dateSeparators = SPVStrings.DATE_SEPARATORS;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }
}
