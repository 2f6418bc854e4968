package com.brabeza.gui;

/**
 * Puts the localized text of a key into a composed text (the default value of EncodedSettings).
 */
public class TextFormatter {

    /** The text of the key in the message bundle ({@link Messages#lookup}). */
    public static String format(String key) {
        return Messages.lookup(key);
    }
}
