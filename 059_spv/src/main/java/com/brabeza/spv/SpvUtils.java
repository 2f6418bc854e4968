package com.brabeza.spv;

/**
 * Utilities of the 059 version's options dialog, tables and annotation dialog: {@link KeyUtils}
 * (sizes, folders, buttons) under the name these call.
 */
public class SpvUtils extends KeyUtils {

    /** 1 when the program runs scaled (the launch property is set), else 0. */
    public static int getScaleMode() {
        return getPropertyState();
    }

    /** The size at the program's scale. */
    public static float scale(float value) {
        return applyScale(value);
    }
}
