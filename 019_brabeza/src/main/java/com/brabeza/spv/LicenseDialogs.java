package com.brabeza.spv;

/**
 * Tells the user why the licence check failed and asks for a key, as the 019 version's OsCheck
 * calls it: the other versions' {@link LicenseMessages} (1 no licence file, 2 invalid key, 3
 * expired trial, 4 the user asked to enter a key, 7 this version is newer than the key allows).
 * True only when a key that passes the checks was entered and stored.
 */
public class LicenseDialogs {

    private LicenseDialogs() {
    }

    public static boolean showOption(int reason) {
        return LicenseMessages.show(reason);
    }

    /** The same under the name of the 059 version's KeyUtils. */
    public static boolean showErrorAndContinue(int reason) {
        return LicenseMessages.show(reason);
    }

}
