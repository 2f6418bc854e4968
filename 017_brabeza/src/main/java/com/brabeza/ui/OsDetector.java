package com.brabeza.ui;

import com.brabeza.spv.prf.OperatingSystemDetector;

/**
 * Tells which operating system the 017 version runs on: the program's
 * {@link OperatingSystemDetector} with the names of {@link OsType}.
 */
public class OsDetector extends OperatingSystemDetector {

    public OsType getOsType() {
        return OsType.valueOf(getOperatingSystem().name());
    }
}
