package com.brabeza.spv;

/**
 * The case numbers FileIO switches on for each {@link OsDetector.Os}: 1 Windows, 2 Windows NT
 * (Vista and later), 3 Mac, 4 Linux, 5 other Unix.
 */
public class OsTypeMap {

    public static final int[] indexMap = new int[OsDetector.Os.values().length];

    static {
        indexMap[OsDetector.Os.WINDOWS.ordinal()] = 1;
        indexMap[OsDetector.Os.WINDOWS_NT.ordinal()] = 2;
        indexMap[OsDetector.Os.MAC.ordinal()] = 3;
        indexMap[OsDetector.Os.LINUX.ordinal()] = 4;
        indexMap[OsDetector.Os.UNIX.ordinal()] = 5;
    }

    private OsTypeMap() {
    }
}
