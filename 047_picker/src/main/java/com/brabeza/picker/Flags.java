package com.brabeza.picker;

import com.brabeza.preview.DataFileCheck;

/**
 * The licence file and key rules of the picker version's installation check: those of the
 * preview version's {@link DataFileCheck} (the main program's LicenseKey); with the flow switch
 * of the key dialog.
 */
public class Flags {

    /** Flow switch of the key dialog; 0 in normal runs. */
    public static int state = 0;

    private Flags() {
    }

    /** True when the licence file can be read. */
    public static boolean exists(String licenseFile) {
        return DataFileCheck.isPresent(licenseFile);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String readLicense(String licenseFile) {
        return DataFileCheck.read(licenseFile);
    }

    /** True when the key is a valid key of the viewer (and, for another product, names it). */
    public static boolean matches(String key, int product) {
        return DataFileCheck.matchesVersion(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean isExpired(String key) {
        return DataFileCheck.isDamaged(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isTrial(String key) {
        return DataFileCheck.isRestricted(key);
    }
}
