package com.brabeza.viewer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.brabeza.spv.license.LicenseKey;

/**
 * The viewer's licence key rules: the program's {@link LicenseKey} under the names the licence
 * check (AppEnvironment.checkStatus), the key dialogs (SaveDialogs) and the About and update
 * commands use. The key is kept in the viewer's licence file (AppEnvironment.locateSettingsFile).
 */
public class FileChecks extends LicenseKey {

    /** True when the licence file exists and can be read. */
    public static boolean exists(String licenseFile) {
        return licenseFileExists(licenseFile);
    }

    public static boolean isSet(String licenseFile) {
        return licenseFileExists(licenseFile);
    }

    /** The key stored in the licence file ("" when it cannot be read). */
    public static String read(String licenseFile) {
        return readKey(licenseFile);
    }

    public static String getName(String licenseFile) {
        return readKey(licenseFile);
    }

    /** The stored key, as the About box shows it. */
    public static String describe(String licenseFile) {
        return readKey(licenseFile);
    }

    /** The stored key, encoded to go into the address of the update page. */
    public static String format(String licenseFile) {
        try {
            return URLEncoder.encode(readKey(licenseFile), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * True for a valid key that licenses the given product: 0 is the viewer itself (checked by
     * isValidLicense); another number is a product bit of the key's product mask (the part of its
     * properties above the last two digits).
     */
    public static boolean accepts(String key, int product) {
        if (!isValidLicense(key)) {
            return false;
        }
        if (product == 0) {
            return true;
        }
        int mask;
        try {
            mask = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1)) / 100;
        } catch (NumberFormatException e) {
            return false;
        }
        return (mask & (1 << product)) != 0;
    }

    public static boolean isValidName(String key, int product) {
        return accepts(key, product);
    }

    /** True for a trial key past its expiry date. */
    public static boolean isOutdated(String key) {
        return trialHasExpired(key);
    }

    public static boolean isInUse(String key) {
        return trialHasExpired(key);
    }

    /** True when this version of the program is newer than the key allows. */
    public static boolean isRejected(String key) {
        return versionIsNewerThanKeyAllows(key);
    }

    public static boolean isInConfig(String key) {
        return versionIsNewerThanKeyAllows(key);
    }

    /** True for an upgrade key. */
    public static boolean isRestricted(String key) {
        return isUpgradeKey(key);
    }

    /** True when the key in the licence file may be upgraded (a full or upgrade key). */
    public static boolean isConfigured(String licenseFile) {
        return allowedToInstallUpgradeKey(licenseFile);
    }

    /** True for a full key (asked for as proof before an upgrade key is taken). */
    public static boolean isAccepted(String key) {
        return keyIsFull(key);
    }

    /** True when the key may replace the one in the licence file. */
    public static boolean isCurrent(String key) {
        return canOverwriteDemo(key);
    }

    /** Writes the key into the viewer's licence file. */
    public static void register(String key) {
        try {
            FileWriter out = new FileWriter(AppEnvironment.locateSettingsFile());
            out.write(key);
            out.close();
        } catch (IOException e) {
            Console.severe(e.getMessage());
        }
    }
}
