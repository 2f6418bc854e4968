package com.brabeza.gui;

import java.awt.Color;

import com.brabeza.spv.gui.search.UnderlineHighlighter;

/** Underlines the current link of the result pane in a color (the program's UnderlineHighlighter). */
class ColorHighlighter extends UnderlineHighlighter {

    ColorHighlighter(Color color) {
        super(color);
    }
}
