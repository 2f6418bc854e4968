package com.brabeza.dateformat;

import com.brabeza.spv.LicenseMessages;

/**
 * Tells the user why the licence check failed and asks for a key: the other versions'
 * {@link LicenseMessages} (1 no licence file, 2 invalid key, 3 expired trial, 4 the user asked
 * to enter a key, 7 this version is newer than the key allows). True only when a key that passes
 * the checks was entered and stored.
 */
public class StatusHandler {

    private StatusHandler() {
    }

    public static boolean handle(int status) {
        return LicenseMessages.show(status);
    }
}
