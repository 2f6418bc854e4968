package com.brabeza.datepicker;

import java.awt.Dimension;
import java.awt.Font;

import com.brabeza.details.SizedLabel;

/**
 * A label of the entry panel held at one size, in its own font: {@link SizedLabel}.
 */
public class CaptionLabel extends SizedLabel {

    public CaptionLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
