package com.brabeza.dateformat;

/**
 * Converts a setting's text for showing and takes a text back for storing.
 */
public abstract class StringConverter {

    /** The text to show for the value (with the argument of the setting). */
    public abstract String convert(String value, String arg);

    /** Takes the text back for the value. */
    public abstract void store(String value, String arg);
}
