package com.brabeza.datefmt;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Text helper of the datefmt version. Its texts were hidden; translate hands back what it is
 * given. With the file separator, the separators a date can be written with (the main program's
 * list) and a search in a list of names.
 */
public class Translator {

    /** The separator of the parts of a file path. */
    public static final String separator = File.separator;

    /** The separators a date can be written with. */
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;

    private Translator() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String translate(String text) {
        return text;
    }

    /** The index of the name in the list, or -1. */
    public static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
