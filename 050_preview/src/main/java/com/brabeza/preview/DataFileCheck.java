package com.brabeza.preview;

import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the preview version's installation check: those of the main
 * program's {@link LicenseKey}.
 */
public class DataFileCheck {

    private DataFileCheck() {
    }

    /** True when the licence file can be read. */
    public static boolean isPresent(String licenseFile) {
        return LicenseKey.licenseFileExists(licenseFile);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String read(String licenseFile) {
        return LicenseKey.readKey(licenseFile);
    }

    /**
     * True when the key is a valid key of the viewer and, for another product than the viewer
     * (0), when it also names that product.
     */
    public static boolean matchesVersion(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean isDamaged(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isRestricted(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
