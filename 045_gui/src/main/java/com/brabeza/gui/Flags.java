package com.brabeza.gui;

/**
 * Switches of the 013 and 045 gui versions (false and 0 in normal runs), and the licence file and
 * key checks of the 013 version's startup check: those of {@link LicenseStore}.
 */
public class Flags extends LicenseStore {

    /** Tested by the page setup dialog's loops; false unless set. */
    public static boolean flag = false;

    /** Flow counter of the input dialog; 0 in normal runs. */
    public static int flowFlag = 0;

    /** True when the key passes the checks and carries the viewer. */
    public static boolean isValid(String licenseKey) {
        return verifyFeature(licenseKey, 0);
    }

    /** True when the key is a time-limited one whose end date has come. */
    public static boolean isBlocked(String licenseKey) {
        return isCurrent(licenseKey);
    }
}
