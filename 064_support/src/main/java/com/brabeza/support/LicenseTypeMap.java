package com.brabeza.support;

import com.brabeza.datepicker.SimpleOSValidator;

/**
 * The case of each kind of operating system in AppSupport's switch: 1 Linux and 2 Unix open a
 * link in the desktop's browser, 3 Mac through the file manager, 4 Windows and 5 Solaris with the
 * program the system associates with it.
 */
public class LicenseTypeMap {

    public static final int[] typeIndex = new int[SimpleOSValidator.Type.values().length];

    static {
        typeIndex[SimpleOSValidator.Type.LINUX.ordinal()] = 1;
        typeIndex[SimpleOSValidator.Type.UNIX.ordinal()] = 2;
        typeIndex[SimpleOSValidator.Type.MAC.ordinal()] = 3;
        typeIndex[SimpleOSValidator.Type.WINDOWS.ordinal()] = 4;
        typeIndex[SimpleOSValidator.Type.SOLARIS.ordinal()] = 5;
    }

    private LicenseTypeMap() {
    }
}
