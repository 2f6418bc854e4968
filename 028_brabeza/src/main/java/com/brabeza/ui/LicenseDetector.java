package com.brabeza.ui;

import com.brabeza.spv.OsDetector;

/**
 * Tells which operating system the program runs on, to pick the way a link is opened:
 * {@link OsDetector} under the name DisplayUtil uses.
 */
public class LicenseDetector extends OsDetector {

    public Os getLicenseType() {
        return getOs();
    }
}
