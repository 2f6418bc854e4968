package com.brabeza.view;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.text.BadLocationException;

/** The links of the search results pane and which one is current; the arrow keys step through them. */
public class LinkHistory {

    private final Vector<HistoryEntry> links;
    private int index;

    public LinkHistory(Vector<HistoryEntry> links) {
        this.links = links == null ? new Vector<HistoryEntry>() : links;
    }

    public Vector<HistoryEntry> getLinks() {
        return links;
    }

    public int getIndex() {
        return index;
    }

    /** Makes the link at or after the given text offset current. */
    public void selectAt(PagedResultView view, int offset) {
        for (int i = 0; i < links.size(); i++) {
            if (links.get(i).getEnd() > offset) {
                index = i;
                break;
            }
        }
        refresh(view);
    }

    public void next(PagedResultView view) {
        if (index + 1 < links.size()) {
            index++;
        }
        refresh(view);
    }

    public void previous(PagedResultView view) {
        if (index > 0) {
            index--;
        }
        refresh(view);
    }

    /** Marks the current link in the pane and scrolls to it. */
    public void refresh(PagedResultView view) {
        if (links.isEmpty() || index >= links.size()) {
            return;
        }
        HistoryEntry entry = links.get(index);
        if (view.getHighlighter() instanceof HighlightPainter) {
            ((HighlightPainter) view.getHighlighter()).mark(entry.getStart(), entry.getEnd());
        }
        try {
            Rectangle area = view.modelToView(entry.getStart());
            if (area != null) {
                view.scrollRectToVisible(area);
            }
        } catch (BadLocationException e) {
            // the link is outside the shown text
        }
    }
}
