package com.brabeza.ui;

import com.brabeza.spv.prf.OperatingSystem;
import com.brabeza.spv.prf.OperatingSystemDetector;

/**
 * Tells which operating system the program runs on, to pick the way a link is opened:
 * {@link OperatingSystemDetector} under the ui name.
 */
public class PlatformInfo extends OperatingSystemDetector {

    public OperatingSystem getPlatform() {
        return getOperatingSystem();
    }
}
