package com.brabeza.details;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.UIManager;

import com.brabeza.spv.SPVUtils;

/**
 * Screen scale, fonts and small widgets of the details version's panels: the main program's
 * {@link SPVUtils} under the names the panels call.
 */
public class DpiScale {

    /** The font of the program's texts (the localized font once it is set up). */
    public static final Font baseFont = (null != SPVUtils.getLocalizedFont()) ? SPVUtils.getLocalizedFont()
            : UIManager.getFont("Label.font");

    /** The colour of the grid lines of the detail tables. */
    public static final Color gridColor = SPVUtils.COLOR_TABLE_GRIDLINES;

    private DpiScale() {
    }

    /** The scale of the screen (1 on Windows, larger on other systems). */
    public static float scale() {
        return SPVUtils.getOsScaler();
    }

    public static float getScale() {
        return scale();
    }

    /** The size scaled to the screen. */
    public static float scale(float size) {
        return SPVUtils.scaleDimension(size);
    }

    public static JButton createButton(String text, ActionListener listener) {
        return SPVUtils.createButton(text, listener);
    }

    /** A horizontal gap between the widgets of a row. */
    public static Component createSpacer() {
        return SPVUtils.addSpacer();
    }

    /** The file name of a path or link, without its folders. */
    public static String shorten(String path) {
        return SPVUtils.getFileNameFromPath(path);
    }
}
