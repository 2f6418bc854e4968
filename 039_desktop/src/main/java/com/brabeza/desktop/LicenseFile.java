package com.brabeza.desktop;

import java.io.File;

import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the desktop version's licence check: those of the main
 * program's {@link LicenseKey}.
 */
public class LicenseFile {

    private LicenseFile() {
    }

    /** True when the licence file can be read. */
    public static boolean exists(String path) {
        return LicenseKey.licenseFileExists(path);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String read(String path) {
        return LicenseKey.readKey(path);
    }

    /** True when the key is a valid key of the viewer that also covers the product (0: the viewer). */
    public static boolean isValid(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean isExpired(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isRevoked(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }

    /** The full path of the licence file, as a report shows it. */
    public static String formatPath(String path) {
        return (null == path) ? "" : new File(path).getAbsolutePath();
    }
}
