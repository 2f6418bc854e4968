package com.brabeza.printpreview;

import java.io.File;

import com.brabeza.spv.SPVStrings;

/**
 * Text helper of the print preview version's classes. Their texts were hidden; decode hands back
 * what it is given.
 */
public class StringDecoder {

    /** The file-name separator of the platform. */
    public static final String PATH_SEPARATOR = File.separator;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        return SPVStrings.contains(list, target);
    }
}
