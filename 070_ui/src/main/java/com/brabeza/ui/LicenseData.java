package com.brabeza.ui;

/**
 * The licence file checks of the 070 utilities: the 006 version's {@link LicenseChecker} under the
 * names the 070 licence check calls. The checks stay those of LicenseChecker.
 */
public class LicenseData {

    private LicenseData() {
    }

    /** Whether the licence file exists. */
    public static boolean isPresent(String path) {
        return LicenseChecker.fileExists(path);
    }

    /** The key read from the licence file. */
    public static String load(String path) {
        return LicenseChecker.readFile(path);
    }

    /** Whether the key is valid for the feature. */
    public static boolean allows(String key, int feature) {
        return LicenseChecker.checkKey(key, feature);
    }

    /** Whether the key has expired. */
    public static boolean isExpired(String key) {
        return LicenseChecker.isExpired(key);
    }

    /** Whether the key still waits for its activation. */
    public static boolean isInactive(String key) {
        return LicenseChecker.isActivated(key);
    }
}
