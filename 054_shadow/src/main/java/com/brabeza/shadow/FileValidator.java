package com.brabeza.shadow;

import com.brabeza.view.LicenseFile;

/**
 * The licence file and the checks of its key, as SpvUtils' licence check calls them: the other
 * versions' {@link LicenseFile} (the rules of the main program's LicenseKey).
 */
public class FileValidator {

    private FileValidator() {
    }

    public static boolean exists(String fileName) {
        return LicenseFile.exists(fileName);
    }

    public static String read(String fileName) {
        return LicenseFile.readKey(fileName);
    }

    /** True when the key is a valid key for the product number (0: any product). */
    public static boolean matches(String key, int product) {
        return LicenseFile.isValidFor(key, product);
    }

    /** True when the key is a trial key whose date has passed. */
    public static boolean isExpired(String key) {
        return LicenseFile.isExpired(key);
    }

    /** True when this version of the program is newer than the key allows. */
    public static boolean isRevoked(String key) {
        return LicenseFile.isBroken(key);
    }
}
