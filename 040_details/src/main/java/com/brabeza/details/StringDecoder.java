package com.brabeza.details;

/**
 * Text helper of the details version's dialogs. Their texts were hidden; decode hands back what
 * it is given.
 */
public class StringDecoder {

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }
}
