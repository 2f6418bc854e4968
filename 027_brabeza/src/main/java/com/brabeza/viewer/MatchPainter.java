package com.brabeza.viewer;

import java.awt.Color;

import com.brabeza.spv.gui.search.UnderlineHighlighter;

/**
 * Underlines the link of the search results page chosen with the keyboard.
 */
public class MatchPainter extends UnderlineHighlighter.UnderlineHighlightPainter {

    public MatchPainter(Color color) {
        super(color);
    }
}
