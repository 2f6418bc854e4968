package com.brabeza.shadow;

import com.brabeza.datepicker.SimpleOSValidator;

/**
 * The case of each kind of operating system in SpvUtils' switch: 1 Linux and 2 Unix open a link
 * in the desktop's browser, 3 Mac through the file manager, 4 Windows and 5 Solaris with the
 * program the system associates with it.
 */
public class PlatformSwitchMap {

    public static final int[] cases = new int[SimpleOSValidator.Type.values().length];

    static {
        cases[SimpleOSValidator.Type.LINUX.ordinal()] = 1;
        cases[SimpleOSValidator.Type.UNIX.ordinal()] = 2;
        cases[SimpleOSValidator.Type.MAC.ordinal()] = 3;
        cases[SimpleOSValidator.Type.WINDOWS.ordinal()] = 4;
        cases[SimpleOSValidator.Type.SOLARIS.ordinal()] = 5;
    }

    private PlatformSwitchMap() {
    }
}
