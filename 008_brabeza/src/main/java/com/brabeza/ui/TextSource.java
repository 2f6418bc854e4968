package com.brabeza.ui;

/**
 * Texts of the date format table: {@link TextUtil}, which looks the key up in the texts' bundle,
 * under the name the table uses.
 */
public class TextSource extends TextUtil {

    public static String get(String key) {
        return lookupText(key);
    }
}
