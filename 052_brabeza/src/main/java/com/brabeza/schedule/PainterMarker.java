package com.brabeza.schedule;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * The painter of the search results' highlights: the colour given, or the selection colour for
 * none.
 */
class PainterMarker extends DefaultHighlighter.DefaultHighlightPainter {

    PainterMarker(Color color) {
        super(color);
    }
}
