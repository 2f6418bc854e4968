package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Label held at one size: the spv name of {@link com.brabeza.details.SizedLabel}.
 */
public class SizedLabel extends com.brabeza.details.SizedLabel {

    public SizedLabel(int width, int height) {
        super(width, height);
    }

    public SizedLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
