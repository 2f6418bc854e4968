package com.brabeza.ui;

import com.brabeza.spv.gui.SPVLabel;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Label with a font, held at one size: {@link SPVLabel} under the ui name.
 */
public class StyledLabel extends SPVLabel {

    public StyledLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
