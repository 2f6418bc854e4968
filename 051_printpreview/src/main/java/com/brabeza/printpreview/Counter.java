package com.brabeza.printpreview;

import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the print preview version's licence check: those of the main
 * program's {@link LicenseKey}.
 */
public class Counter {

    private Counter() {
    }

    /** True when the licence file can be read. */
    public static boolean hasKeyFile(String path) {
        return LicenseKey.licenseFileExists(path);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String readKey(String path) {
        return LicenseKey.readKey(path);
    }

    /** True when the key is a valid key of the viewer that also covers the product. */
    public static boolean isValid(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean isOutdated(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isBlocked(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
