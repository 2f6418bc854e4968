package com.brabeza.picker;

import java.awt.Dimension;
import java.awt.Font;

import com.brabeza.spv.SizedLabel;

/**
 * A label of the report panel held at one size, in its own font: {@link SizedLabel}.
 */
public class StyledLabel extends SizedLabel {

    public StyledLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
