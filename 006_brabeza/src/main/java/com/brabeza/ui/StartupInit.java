package com.brabeza.ui;

import com.brabeza.spv.license.ReleaseManager;

/**
 * The first step of the start: fills the list of release dates and versions that the licence
 * expiry is compared with (the main program's ReleaseManager).
 */
public class StartupInit extends ReleaseManager {

    public StartupInit() {
        super();
    }
}
