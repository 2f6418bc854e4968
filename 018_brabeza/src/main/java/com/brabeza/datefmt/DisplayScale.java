package com.brabeza.datefmt;

import com.brabeza.spv.SPVUtils;

/**
 * The scale the datefmt version's diagram boxes are drawn at: that of the display (1 at 96 dpi).
 */
public class DisplayScale {

    public static double factor = SPVUtils.scaleDimension(1.0f);

    private DisplayScale() {
    }
}
