package com.brabeza.ui;

/**
 * The scaling of the user interface for large fonts: mode 1 when the screen asks for scaling,
 * and the factor widths are scaled by.
 */
public class UiScale {

    private UiScale() {
    }

    public static int getScaleMode() {
        return UiHelper.getScale() > 1.0F ? 1 : 0;
    }

    public static float getScaleFactor(float width) {
        return UiHelper.getScale();
    }
}
