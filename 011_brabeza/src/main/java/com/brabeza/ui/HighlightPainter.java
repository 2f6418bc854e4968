package com.brabeza.ui;

import com.brabeza.spv.gui.search.UnderlineHighlighter;

import java.awt.Color;

/**
 * Highlighter of the record views that underlines the found text in the given colour:
 * {@link UnderlineHighlighter} under the ui name.
 */
public class HighlightPainter extends UnderlineHighlighter {

    public HighlightPainter(Color color) {
        super(color);
    }
}
