package com.brabeza.filterbar;

import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the filterbar version's licence check: those of the main
 * program's {@link LicenseKey}.
 */
class LicenseValidator {

    private LicenseValidator() {
    }

    /** True when the licence file can be read. */
    static boolean validateFile(String licenseFile) {
        return LicenseKey.licenseFileExists(licenseFile);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    static String readLicense(String licenseFile) {
        return LicenseKey.readKey(licenseFile);
    }

    /** True when the key is a valid key of the viewer and, for another product, also names it. */
    static boolean isValidFor(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    static boolean isTrial(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** True when this release is newer than the key allows. */
    static boolean isExpired(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
