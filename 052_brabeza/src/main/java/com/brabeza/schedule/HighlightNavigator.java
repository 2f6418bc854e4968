/*
 * Steps through a list of highlight entries shown in an editor pane, keeping one current position.
 * Each select method moves index by number, by a wrap-around step or by a caret hit, and then
 * highlightCurrent clears the pane's PainterMarker highlights and paints the entry at index
 * through the pane's ColorHighlighter. List elements are cast to HighlightEntry and the pane's
 * highlighter to ColorHighlighter, so both must have those types.
 */
package com.brabeza.schedule;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

public class HighlightNavigator {

    /**
     * Left null by the no-argument constructor, so the select methods need the list constructor or
     * they fail on the null.
     */
    private Vector items = null;
    /**
     * Position of the current entry; starts at 0 and is read back by highlightCurrent.
     */
    private int index = 0;

    private static final String[] strings;

    public HighlightNavigator() {
    }

    /**
     * Keeps the caller's Vector itself, so later changes to it are seen here.
     */
    public HighlightNavigator(Vector items) {
        this.items = items;
    }


    public Vector getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Rejects an index at or past the list size before storing it, then repaints.
     */
    public void selectIndex(JEditorPane results, int index) {

        if (index >= items.size()) {
            throw new IllegalArgumentException(strings[0]);
        }

        this.index = index;

        highlightCurrent(results);
    }

    /**
     * Wraps from the last entry to the first: with 3 entries, index 2 becomes 0.
     */
    public void selectNext(JEditorPane results) {
        index = index == items.size() - 1 ? 0 : (index + 1);
        highlightCurrent(results);
    }

    /**
     * Wraps backward: with 3 entries, index 0 becomes 2.
     */
    public void selectPrevious(JEditorPane results) {
        index = index == 0 ? items.size() - 1 : index - 1;
        highlightCurrent(results);
    }

    /**
     * Looks for the first entry whose start and end enclose the caret, inclusive at both ends;
     * with entries 10 to 14 and 20 to 25, caret 22 picks index 1, while caret 16 matches nothing
     * and leaves index and the highlight unchanged.
     */
    public void selectAt(ResultPane results, int caretPosition) {
        boolean s = ResultList.enabled;
        int index = -1;
        int start = -1;
        boolean stopped = false;
        for (int i = 0; i < this.items.size(); ++i) {
            HighlightEntry entry = (HighlightEntry) this.items.get(i);
            start = entry.getStart();

            if (s) {
                stopped = true;
                break;
            }
            if (start <= caretPosition && entry.getEnd() >= caretPosition) {
                index = i;
                break;
            }
        }

        int check = stopped ? start : index;
        if (check >= 0) {
            this.index = index;
            highlightCurrent(results);
        }
    }

    /*
     * Highlight current item on view
     *
     * @param results view to apply highlighting for
     */
    public void highlightCurrent(JEditorPane results) {
        boolean s = ResultList.enabled;
        ColorHighlighter h = (ColorHighlighter) results.getHighlighter();
        Highlighter.Highlight[] highlights = h.getHighlights();

        Object current = null;
        boolean stopped = false;

        // Remove current selection
        for (Highlighter.Highlight highlight : highlights) {
            Object painter = highlight.getPainter();

            if (s) {
                current = painter;
                stopped = true;
                break;
            }
            // Only highlights drawn with a PainterMarker are dropped, so other highlights in the
            // pane survive.
            if (painter instanceof PainterMarker) {
                h.removeHighlight(highlight);
            }
        }

        if (!stopped) {
            current = this.items.get(this.index);
        }

        // Highlight current find
        HighlightEntry entry = (HighlightEntry) current;
        try {
            int start = entry.getStart();
            // The painted span runs from the entry's start for the length of its text rather than
            // to getEnd; start 20 with five characters of text paints 20 to 25.
            int end = start + entry.getText().length();
            h.highlightRange(start, end);
        } catch (BadLocationException ex) {
            // An offset outside the document is logged as severe instead of reaching the caller.
            Log.logSevere(strings[1] + ex.getMessage());
        }
    }


    static {
        // Same per-character transform as the other tables, using this class's five masks.
        String[] s = {"", ""};
        for (int i = 0; i < s.length; i++) {
            char[] chars = s[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 43;
                        break;
                    case 2:
                        mask = 54;
                        break;
                    case 3:
                        mask = 55;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            s[i] = new String(chars).intern();
        }

        strings = s;
    }
}
