package com.brabeza.gui;

import com.brabeza.spv.SPVUtils;

/**
 * Folders, fonts, scaling and licence helpers of the gui version: the 001 part's spv.Utilities,
 * plus openUrl, which it lacks.
 */
public class Utilities extends com.brabeza.spv.Utilities {

    /** Opens the address in the browser (the program's openUrl). */
    public static boolean openUrl(String url) {
        return SPVUtils.openUrl(url);
    }
}
