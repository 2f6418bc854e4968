package com.brabeza.preview;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Label with a font, held at one size: the ui version's {@link com.brabeza.ui.StyledLabel}.
 */
public class StyledLabel extends com.brabeza.ui.StyledLabel {

    public StyledLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
