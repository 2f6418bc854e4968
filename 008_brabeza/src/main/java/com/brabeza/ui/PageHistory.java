package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Steps through the links of a 008 result page ({@link RecordView}) with the keyboard, marking
 * the current one (the main program's LinkTraverser).
 */
public class PageHistory {

    private final Vector<NavEntry> links;
    private int index = 0;

    public PageHistory(Vector links) {
        this.links = links;
    }

    /** The links of the page, in document order. */
    public Vector<NavEntry> entries() {
        return links;
    }

    public int currentIndex() {
        return index;
    }

    /** Makes the link with the given number current. */
    public void attach(JEditorPane page, int linkNumber) {
        if (linkNumber >= 0 && linkNumber < links.size()) {
            index = linkNumber;
        }
        record(page);
    }

    /** Makes the link at the given offset of the page current. */
    public void attach(RecordView page, int offset) {
        for (int i = 0; i < links.size(); i++) {
            NavEntry link = links.get(i);
            if (offset >= link.getStart() && offset <= link.getEnd()) {
                index = i;
                break;
            }
        }
        record(page);
    }

    public void forward(JEditorPane page) {
        attach(page, Math.min(index + 1, links.size() - 1));
    }

    public void back(JEditorPane page) {
        attach(page, Math.max(index - 1, 0));
    }

    /** Marks the current link, as after the page was drawn again. */
    public void record(JEditorPane page) {
        Highlighter highlighter = page.getHighlighter();
        if (highlighter == null) {
            return;
        }
        highlighter.removeAllHighlights();
        if (index < 0 || index >= links.size()) {
            return;
        }
        NavEntry link = links.get(index);
        try {
            highlighter.addHighlight(link.getStart(), link.getEnd(), DefaultHighlighter.DefaultPainter);
            page.setCaretPosition(link.getStart());
        } catch (BadLocationException e) {
            Logger2.error(e.getMessage());
        }
    }
}
