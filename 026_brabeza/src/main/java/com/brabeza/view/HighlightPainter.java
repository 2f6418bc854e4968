package com.brabeza.view;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/** Highlighter of the search results pane: marks the current link in one color. */
public class HighlightPainter extends DefaultHighlighter {

    private final DefaultHighlighter.DefaultHighlightPainter painter;

    public HighlightPainter(Color color) {
        painter = new DefaultHighlighter.DefaultHighlightPainter(color);
    }

    /** Marks the text between the offsets, removing the previous mark. */
    public void mark(int start, int end) {
        removeAllHighlights();
        if (end <= start) {
            return;
        }
        try {
            addHighlight(start, end, painter);
        } catch (BadLocationException e) {
            // the document changed under the link: leave it unmarked
        }
    }
}
