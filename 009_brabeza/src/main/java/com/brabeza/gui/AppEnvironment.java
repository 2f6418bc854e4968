package com.brabeza.gui;

/**
 * Folders, fonts, scaling, platform tests and the licence check of the gui version
 * ({@link ResourceUtil}) under the names the main window and its views use.
 */
public class AppEnvironment extends ResourceUtil {

    /** Sets the look and feel, locale and scaling at start-up. */
    public static void init() {
        initLookAndFeel();
    }

    /** The start-up licence check (see checkLicense). */
    public static boolean validateStartup(boolean bypass, int code, boolean doError, String licenseData) {
        return checkLicense(bypass, code, doError, licenseData);
    }

    /** False for a column the open document blocks. */
    public static boolean isColumnAvailable(int column) {
        return isCodeAllowed(column);
    }
}
