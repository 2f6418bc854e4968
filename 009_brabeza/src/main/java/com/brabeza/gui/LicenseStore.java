package com.brabeza.gui;

/**
 * The licence file and key checks of the gui version ({@link LicenseFile2}) under the names the
 * startup check uses: the path given is that of the licence file.
 */
public class LicenseStore extends LicenseFile2 {

    /** True when the licence file can be read. */
    public static boolean exists(String licenseFile) {
        return isReadable(licenseFile);
    }

    /** The key stored in the licence file, or "" when there is none. */
    public static String read(String licenseFile) {
        return readLicense(licenseFile);
    }

    /** True when the key passes the checks and carries the feature (0 the viewer, 2 the batch conversion). */
    public static boolean isValid(String licenseKey, int feature) {
        return verifyFeature(licenseKey, feature);
    }
}
