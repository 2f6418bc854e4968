package com.brabeza.chart;

import java.awt.Component;

import com.brabeza.spv.PermissionChecker;

/**
 * Layout, path and platform helpers of the chart version: the spv classes' {@link PermissionChecker}
 * with the names the chart classes call.
 */
public class UiSupport extends PermissionChecker {

    /** The value multiplied by the font scale. */
    public static float scale(float value) {
        return scaleByFontScale(value);
    }

    /** Whether the language needs the wider layout (it has translated texts). */
    public static boolean needsWideLayout() {
        return isSupportedLocale();
    }

    /** A vertical gap of the height. */
    public static Component createStrut(int height) {
        return createVerticalStrut(height);
    }

    /** The vertical gap between two fields. */
    public static Component createFieldStrut() {
        return createVerticalGap();
    }

    /** The folder of the images. */
    public static String imagePath() {
        return getHomePath();
    }
}
