package com.brabeza.desktop;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints a highlighted text range in a colour (the text component's selection colour for none).
 */
public class ColorHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

    public ColorHighlightPainter(Color color) {
        super(color);
    }
}
