package com.brabeza.spv;

/**
 * Texts of the 008 version's utilities: its {@link Localizer}, which looks the key up in the texts'
 * bundle, under the name those utilities use.
 */
public class LocalizedStrings extends Localizer {

    /** Flow flag of the 019 version's OsCheck (false in normal runs). */
    public static boolean stealthMode = false;

    /** The text of the key (the name the 019 version's OsCheck calls {@link #getText} by). */
    public static String getLocalized(String key) {
        return getText(key);
    }
}
