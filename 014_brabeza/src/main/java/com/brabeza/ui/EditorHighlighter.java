package com.brabeza.ui;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * The highlighter of the 014 version's text view: besides the normal highlights, it marks the
 * piece of text selected among the ones found with a {@link SelectionPainter} underline.
 */
public class EditorHighlighter extends DefaultHighlighter {

    private final SelectionPainter selectionPainter = new SelectionPainter(null);

    /** Marks the text between the two offsets as the one selected. */
    public Object addSelectionHighlight(int start, int end) throws BadLocationException {
        return addHighlight(start, end, selectionPainter);
    }
}
