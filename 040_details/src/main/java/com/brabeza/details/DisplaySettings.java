package com.brabeza.details;

import com.brabeza.spv.SPVUtils;

/**
 * How the details version's grids size their columns: scaled (1) on systems whose screen scale is
 * not 1, as the main program's grids do.
 */
public class DisplaySettings {

    private DisplaySettings() {
    }

    /** The system the program runs on: 0 Windows, 1 other (SPVUtils.osDetector). */
    public static int getScalingMode() {
        return SPVUtils.osDetector();
    }
}
