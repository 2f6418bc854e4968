package com.brabeza.entry;

import java.awt.Dimension;
import java.awt.Font;

import com.brabeza.details.SizedLabel;

/**
 * A label of the record entry panel held at one size, in its own font: {@link SizedLabel}.
 */
public class TextLabel extends SizedLabel {

    public TextLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
