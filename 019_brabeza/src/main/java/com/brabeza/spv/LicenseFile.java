package com.brabeza.spv;

/**
 * The licence file and the checks of its key, as the 019 version's OsCheck calls them: the ones
 * of the other versions' licence check ({@link com.brabeza.view.LicenseFile}, the rules of the
 * main program's LicenseKey).
 */
public class LicenseFile {

    private LicenseFile() {
    }

    public static boolean exists(String fileName) {
        return com.brabeza.view.LicenseFile.exists(fileName);
    }

    /** The key in the licence file. */
    public static String read(String fileName) {
        return com.brabeza.view.LicenseFile.readKey(fileName);
    }

    /** True when the key is a valid key for the product number (0: any product). */
    public static boolean matches(String key, int product) {
        return com.brabeza.view.LicenseFile.isValidFor(key, product);
    }

    /** True when the key is a trial key whose date has passed. */
    public static boolean isExpired(String key) {
        return com.brabeza.view.LicenseFile.isExpired(key);
    }

    /** True when this version of the program is newer than the key allows. */
    public static boolean isInvalid(String key) {
        return com.brabeza.view.LicenseFile.isBroken(key);
    }

    // the same checks under the names of the 059 version's KeyUtils

    public static boolean isPresent(String fileName) {
        return exists(fileName);
    }

    public static String readContent(String fileName) {
        return read(fileName);
    }

    public static boolean isValidFor(String key, int product) {
        return matches(key, product);
    }

    /** True when the key is a trial key whose date has passed. */
    public static boolean isBlocked(String key) {
        return isExpired(key);
    }

}
