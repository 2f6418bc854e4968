package com.brabeza.spv;

import com.brabeza.spv.prf.OperatingSystem;
import com.brabeza.spv.prf.OperatingSystemDetector;

/**
 * The operating system the program runs on: the main program's {@link OperatingSystemDetector}
 * under the names the 023 version uses.
 */
public class OsInfo extends OperatingSystemDetector {

    public OperatingSystem getOsType() {
        return getOperatingSystem();
    }
}
