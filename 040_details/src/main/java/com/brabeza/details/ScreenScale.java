package com.brabeza.details;

import com.brabeza.spv.SPVUtils;

/**
 * The scale of the screen as the details version's grids read it (the main program's).
 */
public class ScreenScale {

    private ScreenScale() {
    }

    public static float getFactor() {
        return SPVUtils.getOsScaler();
    }
}
