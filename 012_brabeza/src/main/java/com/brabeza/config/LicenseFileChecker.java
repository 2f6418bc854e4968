package com.brabeza.config;

import com.brabeza.view.LicenseFile;

/**
 * The licence file and the checks of its key, as the 012 version's licence check calls them:
 * the rules of the main program's licence key ({@link LicenseFile}).
 */
public class LicenseFileChecker {

    /** Flow switch of the key entry dialog; off unless a debugging session sets it. */
    public static boolean checkFlag = false;

    private LicenseFileChecker() {
    }

    public static boolean exists(String fileName) {
        return LicenseFile.exists(fileName);
    }

    /** The key held in the licence file. */
    public static String readClientName(String fileName) {
        return LicenseFile.readKey(fileName);
    }

    /** True when the key is a valid key of the program for the product number given. */
    public static boolean matchesVersion(String key, int product) {
        return LicenseFile.isValidFor(key, product);
    }

    /** True when the key is a trial key whose date has passed. */
    public static boolean isDisabled(String key) {
        return LicenseFile.isExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean hasWarning(String key) {
        return LicenseFile.isBroken(key);
    }
}
