package com.brabeza.gui;

/**
 * Texts and switches of the gui version's main window: the gui localizer (Messages) under the
 * names these callers use, and the switches their branches test.
 */
public class AppConstants extends Messages {

    /** Switches tested by the callers' branches; false unless set. */
    public static boolean enabled = false;
    public static boolean altFlow = false;
    public static boolean verbose = false;
    public static boolean debugMode = false;
    public static boolean breakLoops = false;
    public static boolean useFirstPage = false;
    public static boolean stopFlag = false;

    /** The file-name separator of the platform. */
    public static final String separator = java.io.File.separator;

    public static String localize(String key) {
        return lookup(key);
    }

    public static String resolve(String key) {
        return lookup(key);
    }

    public static String message(String key) {
        return lookup(key);
    }

    /** True when the texts are those of the default (English) locale, so the ribbon needs no extra width. */
    public static boolean isCompactLayout() {
        return isDefaultLocale();
    }
}
