package com.brabeza.view;

import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and the checks of its key, as the 026 licence check calls them: the rules of
 * the main program's {@link LicenseKey}. A key is valid for a product number when it is a valid
 * key of the program and, for a number other than 0, its product mask has that product's bit.
 */
public class LicenseFile {

    private LicenseFile() {
    }

    public static boolean exists(String fileName) {
        return LicenseKey.licenseFileExists(fileName);
    }

    public static String readKey(String fileName) {
        return LicenseKey.readKey(fileName);
    }

    public static boolean isValidFor(String key, int product) {
        if (!LicenseKey.isValidLicense(key)) {
            return false;
        }
        return product == 0 || (productMask(key) & (1 << product)) != 0;
    }

    /** True when the key is a trial key whose date has passed. */
    public static boolean isExpired(String key) {
        return LicenseKey.trialHasExpired(key);
    }

    /** True when this version of the program is newer than the key allows. */
    public static boolean isBroken(String key) {
        return LicenseKey.versionIsNewerThanKeyAllows(key);
    }

    /** The key of the licence file, or "" when there is none. */
    public static String describe(String fileName) {
        if (!exists(fileName)) {
            return "";
        }
        String key = readKey(fileName);
        return (key == null) ? "" : key;
    }

    /** The product mask of the key: its properties part above the last two digits (1 when none). */
    private static int productMask(String key) {
        int properties;
        try {
            properties = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1));
        } catch (RuntimeException e) {
            properties = 0;
        }
        int mask = properties / 100;
        return (mask == 0) ? 1 : mask;
    }
}
