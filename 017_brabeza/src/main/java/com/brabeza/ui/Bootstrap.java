package com.brabeza.ui;

import com.brabeza.spv.license.ReleaseManager;

/**
 * Reads the list of releases the licence checks compare with, once at start: the main program's
 * {@link ReleaseManager} under the name the 017 version uses.
 */
public class Bootstrap extends ReleaseManager {

    public Bootstrap() {
        super();
    }
}
