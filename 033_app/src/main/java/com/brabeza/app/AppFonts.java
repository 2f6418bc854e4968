package com.brabeza.app;

import java.awt.Font;

import com.brabeza.spv.SPVUtils;

/**
 * The font the app version draws its texts with: the main program's localized font.
 */
public class AppFonts {

    private AppFonts() {
    }

    public static Font getFont() {
        return SPVUtils.getLocalizedFont();
    }
}
