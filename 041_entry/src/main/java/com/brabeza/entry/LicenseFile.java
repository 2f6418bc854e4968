package com.brabeza.entry;

import com.brabeza.schedule.LicenseChecker;

/**
 * The licence file and key rules of the entry utilities' and environment's licence checks: those
 * of the main program's licence key, as {@link LicenseChecker} applies them.
 */
public class LicenseFile extends LicenseChecker {

    /** Flow counter of the entry dialog (0 in normal runs). */
    public static int counter = 0;

    /** True when the licence file can be read. */
    public static boolean isValid(String licenseFile) {
        return exists(licenseFile);
    }

    public static boolean isReadable(String licenseFile) {
        return exists(licenseFile);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String readLicense(String licenseFile) {
        return read(licenseFile);
    }

    public static String readKey(String licenseFile) {
        return read(licenseFile);
    }

    /** True when the key is a valid key of the viewer and, for another product, also names it. */
    public static boolean matches(String key, int product) {
        return isValid(key, product);
    }

    public static boolean isValidFor(String key, int product) {
        return isValid(key, product);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isTrial(String key) {
        return isLimited(key);
    }

    public static boolean isPreview(String key) {
        return isLimited(key);
    }
}
