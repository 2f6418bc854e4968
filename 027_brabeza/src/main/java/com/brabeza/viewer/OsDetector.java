package com.brabeza.viewer;

import com.brabeza.ui.OsType;
import com.brabeza.spv.prf.OperatingSystemDetector;

/**
 * Tells which operating system the viewer runs on: the program's {@link OperatingSystemDetector}
 * (os.name read once; Windows 7 counts as Vista) with the viewer's names.
 */
public class OsDetector extends OperatingSystemDetector {

    public OsType detectOsType() {
        return OsType.valueOf(getOperatingSystem().name());
    }

    public OsType getOsType() {
        return detectOsType();
    }
}
