package com.brabeza.spv;

import com.brabeza.ui.LicenseChecker;

/**
 * The licence file and key checks of the 055 version's AppEnvironment and the 056 version's
 * SpvHelper: the ui version's {@link LicenseChecker} under the names they call.
 */
public class FileVerifier {

    private FileVerifier() {
    }

    /** Whether the licence file exists. */
    public static boolean isValidFile(String path) {
        return LicenseChecker.fileExists(path);
    }

    public static boolean isPresent(String path) {
        return LicenseChecker.fileExists(path);
    }

    /** The key stored in the licence file. */
    public static String readContents(String path) {
        return LicenseChecker.readFile(path);
    }

    public static String readContent(String path) {
        return LicenseChecker.readFile(path);
    }

    /** Whether the key is valid for the product version. */
    public static boolean isValidFor(String key, int version) {
        return LicenseChecker.checkKey(key, version);
    }

    public static boolean verify(String key, int version) {
        return LicenseChecker.checkKey(key, version);
    }

    /** Whether the key has expired. */
    public static boolean failsCheck(String key) {
        return LicenseChecker.isExpired(key);
    }

    public static boolean isExpired(String key) {
        return LicenseChecker.isExpired(key);
    }

    /** Whether the key still needs its activation. */
    public static boolean failsExtendedCheck(String key) {
        return LicenseChecker.isActivated(key);
    }

    public static boolean isRevoked(String key) {
        return LicenseChecker.isActivated(key);
    }
}
