package com.brabeza.prefs;

import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the prefs version's licence check (those of the main program's
 * {@link LicenseKey}), and the flow switch its input dialog toggles.
 */
public class LicenseFiles {

    /** Flow switch of the input dialog; false in normal runs. */
    public static boolean flag = false;

    private LicenseFiles() {
    }

    /** True when the licence file can be read. */
    public static boolean exists(String path) {
        return LicenseKey.licenseFileExists(path);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String read(String path) {
        return LicenseKey.readKey(path);
    }

    /** True when the key is a valid key of the viewer that also covers the product. */
    public static boolean isValidFor(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean isExpired(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isLimited(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
