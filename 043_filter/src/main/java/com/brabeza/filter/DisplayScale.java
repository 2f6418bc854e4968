package com.brabeza.filter;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

import com.brabeza.spv.SPVUtils;

/**
 * Sizes and spacing of the filter version's forms, scaled for the operating system: the main
 * program's {@link SPVUtils} helpers under the names the forms call.
 */
public class DisplayScale {

    private DisplayScale() {
    }

    /** The size scaled for the operating system. */
    public static float scale(float size) {
        return SPVUtils.scaleDimension(size);
    }

    /** The scale factor of the operating system (1 on Windows). */
    public static float getScale() {
        return SPVUtils.getOsScaler();
    }

    /** A button whose action command is its label. */
    public static JButton createButton(String label, ActionListener listener) {
        return SPVUtils.createButton(label, listener);
    }

    /** A horizontal gap of the default width. */
    public static Component createSpacer() {
        return SPVUtils.addSpacer();
    }

    /** A vertical gap of the height. */
    public static Component spacer(int height) {
        return SPVUtils.addVerticalSpacer(height);
    }

    /** Vertical space that takes what is left. */
    public static Component glue() {
        return Box.createVerticalGlue();
    }

    /** Horizontal space that takes what is left of a row. */
    public static Component defaultComponent() {
        return Box.createHorizontalGlue();
    }
}
