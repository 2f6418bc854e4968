package com.brabeza.options;

import com.brabeza.preview.DataFileCheck;

/**
 * The licence file and key rules of the options version's installation check: those of the
 * preview version's {@link DataFileCheck} (the main program's LicenseKey).
 */
class SupportFile {

    private SupportFile() {
    }

    /** True when the licence file can be read. */
    static boolean exists(String licenseFile) {
        return DataFileCheck.isPresent(licenseFile);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    static String read(String licenseFile) {
        return DataFileCheck.read(licenseFile);
    }

    /** True when the key is a valid key of the viewer (and, for another product, names it). */
    static boolean matchesVersion(String key, int product) {
        return DataFileCheck.matchesVersion(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    static boolean isSupportEnded(String key) {
        return DataFileCheck.isDamaged(key);
    }

    /** True when this release is newer than the key allows. */
    static boolean isEndWarning(String key) {
        return DataFileCheck.isRestricted(key);
    }
}
