package com.brabeza.support;

/**
 * The licence file and the checks of its key, as AppSupport's licence check calls them: the other
 * versions' {@link com.brabeza.view.LicenseFile} (the rules of the main program's LicenseKey).
 */
public class LicenseFile {

    private LicenseFile() {
    }

    public static boolean exists(String fileName) {
        return com.brabeza.view.LicenseFile.exists(fileName);
    }

    public static String readKey(String fileName) {
        return com.brabeza.view.LicenseFile.readKey(fileName);
    }

    /** True when the key is a valid key for the product number (0: any product). */
    public static boolean isValid(String key, int product) {
        return com.brabeza.view.LicenseFile.isValidFor(key, product);
    }

    /** True when the key is a trial key whose date has passed. */
    public static boolean isExpired(String key) {
        return com.brabeza.view.LicenseFile.isExpired(key);
    }

    /** True when this version of the program is newer than the key allows. */
    public static boolean isRevoked(String key) {
        return com.brabeza.view.LicenseFile.isBroken(key);
    }
}
