package com.brabeza.datepicker;

/**
 * The licence file and key rules of the datepicker utilities' licence check: those of the main
 * program's licence key, as {@link com.brabeza.schedule.LicenseChecker} applies them.
 */
public class LicenseChecker extends com.brabeza.schedule.LicenseChecker {

    /** True when the licence file can be read. */
    public static boolean isPresent(String licenseFile) {
        return exists(licenseFile);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isBlocked(String key) {
        return isLimited(key);
    }
}
