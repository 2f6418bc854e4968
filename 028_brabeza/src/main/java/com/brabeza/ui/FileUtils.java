package com.brabeza.ui;

import com.brabeza.spv.license.LicenseKey;

/**
 * Reads and judges the licence key of the licence file: the main program's {@link LicenseKey}
 * checks under the names DisplayUtil uses.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** Whether the licence file exists. */
    public static boolean exists(String licenseFile) {
        return LicenseKey.licenseFileExists(licenseFile);
    }

    /** The key stored in the licence file. */
    public static String readFile(String licenseFile) {
        return LicenseKey.readKey(licenseFile);
    }

    /**
     * Whether the key is a valid key of the product: 0 is the viewer itself; no other product's
     * key is accepted.
     */
    public static boolean matches(String key, int product) {
        return (product == 0) && LicenseKey.isValidLicense(key);
    }

    /** Whether the key is a trial key whose time is over. */
    public static boolean isFlagged(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** Whether this version of the program is newer than the key allows. */
    public static boolean requiresCheck(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
