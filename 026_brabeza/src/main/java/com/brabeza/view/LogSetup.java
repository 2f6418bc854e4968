package com.brabeza.view;

import com.brabeza.spv.license.ReleaseManager;

/**
 * The start step after the settings are read: fills the list of releases that the licence check
 * compares a key's expiry with (the main program's release manager).
 */
public class LogSetup extends ReleaseManager {

    public LogSetup() {
        super();
    }
}
