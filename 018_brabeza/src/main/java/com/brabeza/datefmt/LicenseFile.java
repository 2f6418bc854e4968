package com.brabeza.datefmt;

/**
 * The licence file and the checks of its key, as the datefmt version's licence check calls them:
 * the rules of the main program's licence key ({@link com.brabeza.view.LicenseFile}).
 */
public class LicenseFile {

    private LicenseFile() {
    }

    public static boolean exists(String fileName) {
        return com.brabeza.view.LicenseFile.exists(fileName);
    }

    /** The key held in the licence file. */
    public static String read(String fileName) {
        return com.brabeza.view.LicenseFile.readKey(fileName);
    }

    /** True when the key is a valid key of the program for the product number given. */
    public static boolean isValid(String key, int product) {
        return com.brabeza.view.LicenseFile.isValidFor(key, product);
    }

    /** True when the key is a trial key whose date has passed. */
    public static boolean isTrial(String key) {
        return com.brabeza.view.LicenseFile.isExpired(key);
    }

    /** True when this release is newer than the key allows. */
    public static boolean isExpired(String key) {
        return com.brabeza.view.LicenseFile.isBroken(key);
    }
}
