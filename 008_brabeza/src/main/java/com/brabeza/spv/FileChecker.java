package com.brabeza.spv;

import com.brabeza.ui.LicenseChecker;

/**
 * The licence file checks of the 008 utilities ({@link Messages}): the ui version's
 * {@link LicenseChecker} under the names those call.
 */
public class FileChecker {

    private FileChecker() {
    }

    public static boolean exists(String path) {
        return LicenseChecker.fileExists(path);
    }

    /** The key stored in the licence file. */
    public static String read(String path) {
        return LicenseChecker.readFile(path);
    }

    /** Whether the key is valid for the product feature. */
    public static boolean matches(String key, int feature) {
        return LicenseChecker.checkKey(key, feature);
    }

    /** Whether the key has expired. */
    public static boolean isInvalid(String key) {
        return LicenseChecker.isExpired(key);
    }

    /** Whether the key still needs its activation. */
    public static boolean isBlocked(String key) {
        return LicenseChecker.isActivated(key);
    }
}
