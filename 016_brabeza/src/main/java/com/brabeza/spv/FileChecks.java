package com.brabeza.spv;

import com.brabeza.ui.LicenseChecker;

/**
 * The licence file and key checks of the 016 version's Access: the ui version's
 * {@link LicenseChecker} under the names Access calls.
 */
public class FileChecks {

    private FileChecks() {
    }

    /** Whether the licence file exists. */
    public static boolean exists(String path) {
        return LicenseChecker.fileExists(path);
    }

    /** The key stored in the licence file. */
    public static String readContent(String path) {
        return LicenseChecker.readFile(path);
    }

    /** Whether the key is valid for the product version. */
    public static boolean matchesVersion(String key, int version) {
        return LicenseChecker.checkKey(key, version);
    }

    /** Whether the key has expired. */
    public static boolean isRestricted(String key) {
        return LicenseChecker.isExpired(key);
    }

    /** Whether the key still needs its activation. */
    public static boolean isExpired(String key) {
        return LicenseChecker.isActivated(key);
    }
}
