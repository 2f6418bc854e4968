package com.brabeza.gui;

import com.brabeza.spv.SPVUtils;

/**
 * Folders, fonts, scaling and platform tests of the gui version: the 009 part's spv.ResourceUtil,
 * plus the three members the gui callers use that it lacks.
 */
public class ResourceUtil extends com.brabeza.spv.ResourceUtil {

    /** The label of the key in the gui texts. */
    public static String getString(String key) {
        return Messages.lookup(key);
    }

    /** True on Mac OS X, where the ribbon uses the smaller fonts. */
    public static boolean isCompactMode() {
        return SPVUtils.isMac();
    }

    /** The platform family: 0 Windows, 1 Unix-like (the program's osDetector). */
    public static int getDisplayMode() {
        return SPVUtils.osDetector();
    }
}
