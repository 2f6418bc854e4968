package com.brabeza.viewer;

import java.awt.Color;

import javax.swing.text.BadLocationException;

/**
 * The highlighter of the search results page: underlines the words found, and the link chosen
 * with the keyboard ({@link MatchPainter}); the ui versions' HighlightPainter.
 */
public class HighlightPainter extends com.brabeza.ui.HighlightPainter {

    private final Color color;

    public HighlightPainter(Color color) {
        super(color);
        this.color = color;
    }

    /** Underlines the text between the positions as the chosen link. */
    public Object highlightRange(int start, int end) throws BadLocationException {
        return addHighlight(start, end, new MatchPainter(color));
    }
}
