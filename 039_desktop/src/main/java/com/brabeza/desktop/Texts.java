package com.brabeza.desktop;

/**
 * Text helper of the desktop version's input checks. Its texts were hidden; decode hands back
 * what it is given.
 */
public class Texts {

    private Texts() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }
}
