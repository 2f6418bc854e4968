package com.brabeza.spv;

import com.brabeza.ui.LicenseChecker;

/**
 * The licence file and key checks of the 023 version's Platform: the ui version's
 * {@link LicenseChecker} under the names Platform calls.
 */
public class LicenseReader {

    private LicenseReader() {
    }

    /** Whether the licence file exists. */
    public static boolean checkFile(String path) {
        return LicenseChecker.fileExists(path);
    }

    /** The key stored in the licence file. */
    public static String readLicense(String path) {
        return LicenseChecker.readFile(path);
    }

    /** Whether the key is valid for the product feature. */
    public static boolean isMatching(String key, int feature) {
        return LicenseChecker.checkKey(key, feature);
    }

    /** Whether the key has expired. */
    public static boolean isExpired(String key) {
        return LicenseChecker.isExpired(key);
    }

    /** Whether the key still needs its activation. */
    public static boolean isLimited(String key) {
        return LicenseChecker.isActivated(key);
    }
}
