package com.brabeza.options;

/**
 * The localized texts of the options version: the spv classes' {@link com.brabeza.spv.Localizer}
 * (each key looked up in the resource bundle of the current locale).
 */
public class AppResources extends com.brabeza.spv.Localizer {

    /** Flow switch the options classes test; off unless a debugging session turns it on. */
    public static boolean verbose = false;

    /** The text of the key in the bundle of the current locale. */
    public static String text(String key) {
        return getText(key);
    }
}
