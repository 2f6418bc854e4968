package com.brabeza.valuation;

import com.brabeza.spv.license.LicenseKey;

/**
 * The licence file and key rules of the valuation version's licence check: those of the schedule
 * viewer's {@link com.brabeza.schedule.LicenseChecker} (the main program's {@link LicenseKey}),
 * under the names this version calls.
 */
public class LicenseChecker extends com.brabeza.schedule.LicenseChecker {

    /** The key held in the licence file, "" when it cannot be read. */
    public static String readKey(String licenseFile) {
        return read(licenseFile);
    }

    /** True when the key is a trial key. */
    public static boolean isDemo(String key) {
        return LicenseKey.keyIsDemo(key);
    }
}
