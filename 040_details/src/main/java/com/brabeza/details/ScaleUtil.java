package com.brabeza.details;

import java.awt.Component;

import com.brabeza.spv.SPVUtils;

/**
 * Screen scale and gaps of the details version's settings dialogs: the main program's
 * {@link SPVUtils} under the names the dialogs call.
 */
public class ScaleUtil {

    private ScaleUtil() {
    }

    /** The scale of the screen (1 on Windows, larger on other systems). */
    public static float getScale() {
        return SPVUtils.getOsScaler();
    }

    /** The size scaled to the screen. */
    public static float scale(float size) {
        return SPVUtils.scaleDimension(size);
    }

    /** A vertical gap of the given height. */
    public static Component spacer(int height) {
        return SPVUtils.addVerticalSpacer(height);
    }

    /** The vertical gap between two rows of a form. */
    public static Component gap() {
        return SPVUtils.addVerticalSpacer();
    }
}
