package com.brabeza.annotationui;

import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * Texts of the date format dialog: {@link Strings}, which looks the key up in the texts' bundle,
 * and the date separators the dialog offers (the main program's).
 */
public class Messages extends Strings {

    /** The separators between day, month and year a date format may use. */
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;
}
