package com.brabeza.dateselect;

import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and the checks of its key, as the date selection version's licence check
 * calls them: the rules of the main program's {@link LicenseKey}.
 */
public class LicenseCheck extends LicenseKey {

    /** True when the licence file exists and can be read. */
    public static boolean exists(String licenseFile) {
        return licenseFileExists(licenseFile);
    }

    /** The key stored in the licence file. */
    public static String read(String licenseFile) {
        return readKey(licenseFile);
    }

    /**
     * True for a valid key of the program. The trial days the caller allows do not lengthen a
     * key: its own dates are checked by isOverAllotment.
     */
    public static boolean isValid(String key, int freeDays) {
        return isValidLicense(key);
    }

    /** True when the key's time is over (the key has expired). */
    public static boolean isOverAllotment(String key) {
        return keyHasExpired(key);
    }

    /** True when this version of the program is newer than the key allows. */
    public static boolean isExpired(String key) {
        return versionIsNewerThanKeyAllows(key);
    }
}
