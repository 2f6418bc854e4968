/*
 * Tracks a list of LinkDetails matches and which one is current, and moves an underline highlight
 * in a JEditorPane to that match. Each select method updates current, either by index, by a
 * wrap-around step or by document offset, and then calls highlightCurrent. highlightCurrent clears
 * the existing underline highlights before adding one for the current match. matches must be
 * supplied through the Vector constructor before any select call, because the no-argument
 * constructor leaves it null.
 */
package com.brabeza.gui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

import com.brabeza.spv.gui.search.LinkDetails;
import com.brabeza.spv.gui.search.UnderlineHighlighter;

public class HighlightNavigator {

    private static final String[] strings;

    private Vector matches = null;
    private int current = 0;

    public HighlightNavigator() {

    }

    public HighlightNavigator(Vector matches) {
        this.matches = matches;
    }

    public Vector getMatches() {
        return matches;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * An index at or past the end throws IllegalArgumentException and leaves current unchanged.
     */
    public void selectIndex(JEditorPane pane, int index) {
        if (index >= matches.size()) {
            throw new IllegalArgumentException(strings[0]);
        }
        current = index;
        highlightCurrent(pane);
    }

    public void selectNext(JEditorPane pane) {
        // Wraps from the last match to the first: with 3 matches, current 2 becomes 0 and current
        // 0 becomes 1.
        current = ((current == matches.size() - 1) ? 0 : current + 1);
        highlightCurrent(pane);
    }

    public void selectPrevious(JEditorPane pane) {
        // Wraps from the first match to the last: with 3 matches, current 0 becomes 2.
        current = ((current == 0) ? matches.size() - 1 : current - 1);
        highlightCurrent(pane);
    }

    /**
     * Picks the first match whose start and end positions enclose off, counting both ends. If no
     * match does, current and the highlight stay as they were.
     */
    public void selectAt(PagedResultPane history, int off) {
        int index = -1;
        for (int i = 0; i < matches.size(); i++) {
            LinkDetails n = (LinkDetails)matches.get(i);
            if ((n.getStartPos() <= off) && (n.getEndPos() >= off)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            current = index;
            highlightCurrent(history);
        }
    }

    /**
     * Only highlights drawn by UnderlineHighlightPainter are removed, so other highlights on the
     * pane remain. The new highlight runs from the match start to the start plus the length of the
     * match text.
     */
    public void highlightCurrent(JEditorPane pane) {
        UnderlineHighlighter h = (UnderlineHighlighter)pane.getHighlighter();
        Highlighter.Highlight[] highlights = h.getHighlights();
        Highlighter.HighlightPainter painter = null;
        for (Highlighter.Highlight highlight : highlights) {
            painter = highlight.getPainter();
            if (painter instanceof UnderlineHighlighter.UnderlineHighlightPainter) {
                h.removeHighlight(highlight);
            }
        }
        LinkDetails match = (LinkDetails) matches.get(current);
        try {
            int start = match.getStartPos();
            h.addHighlight(start, start + match.getText().length());
        } catch (BadLocationException e) {
            Dialogs.showError(strings[1] + e.getMessage());
        }
    }

    static {
        // decode the stored strings; at least one character of each is always decoded
        String[] encoded = { "", "" };
        String[] decoded = new String[2];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 124;
                        break;
                    case 1:
                        key = 37;
                        break;
                    case 2:
                        key = 96;
                        break;
                    case 3:
                        key = 122;
                        break;
                    default:
                        key = 60;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }
}
