package com.brabeza.ui;

import java.awt.Component;

/**
 * The ui versions' program utilities (folders, scale, spacers, fonts, locales, licence keys,
 * opening addresses) under the name the 010, 017 and 028 files use: {@link DisplayUtil}. Members
 * those files call under other names are added here.
 */
public class AppEnvironment extends DisplayUtil {

    /** The folder of the program's images and data files. */
    public static String getResourceDir() {
        return getDataDirectory();
    }

    public static String getDataDir() {
        return getDataDirectory();
    }

    /** The folder the program writes its logs to. */
    public static String getLogDir() {
        return getLogDirectory();
    }

    /** A horizontal space of the default width. */
    public static Component createDefaultHorizontalGap() {
        return createHorizontalGap();
    }

    /** A vertical space of the default height. */
    public static Component createDefaultVerticalGap() {
        return createVerticalGap();
    }

    /** 0 on the usual display, 1 when the system reports a scaled one (see {@link #getDisplayState}). */
    public static int getDisplayMode() {
        return getDisplayState();
    }

    /** The folder of the program's settings files (the 017 name of {@link #getConfigDirectory()}). */
    public static String getResourceFilePath() {
        return getConfigDirectory();
    }

    /** The address of the program's pages for the current language (the 017 name of {@link #buildLocaleArgs()}). */
    public static String getLocaleConfigPath() {
        return buildLocaleArgs();
    }

    /** Opens the file or address with the system (the 017 name of {@link #verifyLicense(String)}). */
    public static boolean checkFile(String path) {
        return verifyLicense(path);
    }

    /** The address of the program's pages for the current language (the 010 name of {@link #buildLocaleArgs()}). */
    public static String getDocumentBase() {
        return buildLocaleArgs();
    }

    /** Opens the file or address with the system (the 010 name of {@link #verifyLicense(String)}). */
    public static boolean openDocument(String path) {
        return verifyLicense(path);
    }

    /** The text with its spaces encoded for an address. */
    public static String escapeSpaces(String value) {
        return encodeSpaces(value);
    }
}
