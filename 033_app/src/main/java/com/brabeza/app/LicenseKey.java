package com.brabeza.app;

import com.brabeza.schedule.LicenseChecker;

/**
 * The licence file and key rules of AppEnvironment's licence check: those of the main program's
 * {@link com.brabeza.spv.license.LicenseKey}.
 */
public class LicenseKey {

    private LicenseKey() {
    }

    /** True when the licence file can be read. */
    public static boolean isValidKeyFile(String path) {
        return com.brabeza.spv.license.LicenseKey.licenseFileExists(path);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String readKey(String path) {
        return com.brabeza.spv.license.LicenseKey.readKey(path);
    }

    /** True when the key is a valid key of the viewer that also covers the product. */
    public static boolean hasTimeLeft(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean isReminderDue(String key) {
        return com.brabeza.spv.license.LicenseKey.trialHasExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isBackupReminderDue(String key) {
        return com.brabeza.spv.license.LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
