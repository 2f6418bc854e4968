package com.brabeza.ui;

import com.brabeza.spv.gui.SPVLabel;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Label held at one size, with or without text: {@link SPVLabel} under the ui name.
 */
public class TitledLabel extends SPVLabel {

    public TitledLabel(int width, int height) {
        super(width, height);
    }

    public TitledLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
