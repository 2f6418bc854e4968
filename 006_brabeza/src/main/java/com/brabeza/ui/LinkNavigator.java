package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

/**
 * Steps through the links of a result page with the keyboard, marking the current one.
 */
public class LinkNavigator {

    private final Vector<NavEntry> links;
    private int index = 0;

    public LinkNavigator(Vector links) {
        this.links = links;
    }

    public Vector<NavEntry> getLinks() {
        return links;
    }

    public int getIndex() {
        return index;
    }

    /** Makes the link at the given offset of the page current. */
    public void select(JEditorPane page, int offset) {
        for (int i = 0; i < links.size(); i++) {
            NavEntry link = links.get(i);
            if (offset >= link.getStart() && offset < link.getEnd()) {
                index = i;
                break;
            }
        }
        mark(page);
    }

    /** Makes the link with the given index current. */
    public void select(PagedResultView page, int linkIndex) {
        if (linkIndex >= 0 && linkIndex < links.size()) {
            index = linkIndex;
        }
        mark(page);
    }

    public void next(PagedResultView page) {
        select(page, Math.min(index + 1, links.size() - 1));
    }

    public void previous(PagedResultView page) {
        select(page, Math.max(index - 1, 0));
    }

    /** Marks the current link again, as after the page was redrawn. */
    public void refresh(PagedResultView page) {
        mark(page);
    }

    /** The same steps for the 011 result page ({@link RecordPageView}). */
    public void next(JEditorPane page) {
        index = Math.min(index + 1, links.size() - 1);
        mark(page);
    }

    public void previous(JEditorPane page) {
        index = Math.max(index - 1, 0);
        mark(page);
    }

    public void refresh(JEditorPane page) {
        mark(page);
    }

    private void mark(JEditorPane page) {
        Highlighter highlighter = page.getHighlighter();
        if (null == highlighter) {
            return;
        }
        highlighter.removeAllHighlights();
        if (index < 0 || index >= links.size()) {
            return;
        }
        NavEntry link = links.get(index);
        try {
            if (highlighter instanceof ColorHighlighter) {
                ((ColorHighlighter) highlighter).highlight(link.getStart(), link.getEnd());
            }
            page.setCaretPosition(link.getStart());
        } catch (BadLocationException e) {
            AppLog.error(e.getMessage());
        }
    }
}
