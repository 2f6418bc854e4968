package com.brabeza.ui;

import com.brabeza.spv.OsDetector;

/**
 * The case numbers DisplayUtil switches on for each {@link OsDetector.Os}: 1 Windows, 2 Windows NT
 * (Vista and later), 3 Mac, 4 Linux, 5 other Unix.
 */
public class LicenseTypeMap {

    public static final int[] ordinals = new int[OsDetector.Os.values().length];

    static {
        ordinals[OsDetector.Os.WINDOWS.ordinal()] = 1;
        ordinals[OsDetector.Os.WINDOWS_NT.ordinal()] = 2;
        ordinals[OsDetector.Os.MAC.ordinal()] = 3;
        ordinals[OsDetector.Os.LINUX.ordinal()] = 4;
        ordinals[OsDetector.Os.UNIX.ordinal()] = 5;
    }

    private LicenseTypeMap() {
    }
}
