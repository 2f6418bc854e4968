package com.brabeza.ui;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the views: the user interface font chosen at start (UiHelper), or the label font.
 */
public class Fonts {

    private Fonts() {
    }

    public static Font getDefaultFont() {
        Font font = UiHelper.getFont();
        return null != font ? font : UIManager.getFont("Label.font");
    }
}
