package com.brabeza.viewer;

import com.brabeza.ui.OsType;

/**
 * The case numbers AppEnvironment switches on for each {@link OsType} when it opens a page:
 * 1 Windows, 2 Windows NT (Vista and 7), 3 Mac, 4 Linux, 5 other Unix.
 */
public class OsTypeMap {

    public static final int[] caseIndex = new int[OsType.values().length];

    static {
        caseIndex[OsType.Windows.ordinal()] = 1;
        caseIndex[OsType.WindowsVista.ordinal()] = 2;
        caseIndex[OsType.Windows7.ordinal()] = 2;
        caseIndex[OsType.Mac.ordinal()] = 3;
        caseIndex[OsType.Linux.ordinal()] = 4;
        caseIndex[OsType.Unix.ordinal()] = 5;
    }

    private OsTypeMap() {
    }
}
