package com.brabeza.platform;

import com.brabeza.schedule.LicenseChecker;
import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the platform version's installation check (those of the main
 * program's {@link LicenseKey}), and the flow counter its dialogs step.
 */
public class Counter {

    /** Flow counter of the input dialog; 0 in normal runs. */
    public static int count = 0;

    private Counter() {
    }

    /** True when the licence file can be read. */
    public static boolean fileExists(String path) {
        return LicenseKey.licenseFileExists(path);
    }

    /** The key held in the licence file, "" when it cannot be read. */
    public static String readContent(String path) {
        return LicenseKey.readKey(path);
    }

    /** True when the key is a valid key of the viewer that also covers the product. */
    public static boolean matches(String key, int product) {
        return LicenseChecker.isValid(key, product);
    }

    /** True when a trial or subscription key is past its date. */
    public static boolean hasErrors(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean hasWarnings(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
