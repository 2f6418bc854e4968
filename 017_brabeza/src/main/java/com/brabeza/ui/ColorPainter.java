package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints text highlights in one color; with no color it uses the text component's selection
 * color.
 */
public class ColorPainter extends DefaultHighlighter.DefaultHighlightPainter {

    public ColorPainter(Color color) {
        super(color);
    }
}
