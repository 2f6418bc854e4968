package com.brabeza.datepicker;

import com.brabeza.schedule.LicenseChecker;

/**
 * The licence file and key rules of the datepicker version's licence check: those of the main
 * program's licence key, as {@link LicenseChecker} applies them.
 */
public class LicenseFile {

    private LicenseFile() {
    }

    /** True when the licence file can be read. */
    public static boolean exists(String licenseFile) {
        return LicenseChecker.exists(licenseFile);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String read(String licenseFile) {
        return LicenseChecker.read(licenseFile);
    }

    /** True when the key is a valid key of the viewer and, for another product, also names it. */
    public static boolean isValidFor(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean isExpired(String key) {
        return LicenseChecker.isExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isInvalidated(String key) {
        return LicenseChecker.isLimited(key);
    }
}
