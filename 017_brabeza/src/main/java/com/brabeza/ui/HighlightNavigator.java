/*
 * Keeps a list of HighlightEntry objects and a current position in it, and marks the current entry
 * in an editor pane. Each selection method (by index, next, previous or text offset) updates the
 * shared index and then calls applyHighlight, which clears earlier ColorPainter marks before
 * painting the new range. The list must come from the list constructor before any selection method
 * runs, since the no-argument constructor leaves it null.
 */
package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

import com.brabeza.schedule.HighlightEntry;

public class HighlightNavigator {
    private Vector items = null;
    /**
     * Position in items of the entry marked last; starts at 0 and is read back through getIndex.
     */
    private int index = 0;
    private static final String[] strings = new String[] { decode(""), decode("") };

    // Strings are kept XOR-scrambled with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public HighlightNavigator() {
    }

    public HighlightNavigator(Vector highlightList) {
        items = highlightList;
    }

    public Vector getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only indexes at or past the end of the list are rejected here; on success the pane is
     * repainted for the new entry.
     */
    public void selectIndex(JEditorPane pane, int i) {
        if (i >= items.size()) {
            throw new IllegalArgumentException(strings[1]);
        }
        index = i;
        applyHighlight(pane);
    }

    /** Marks the current entry again (the page was shown anew without changing). */
    public void refresh(JEditorPane pane) {
        applyHighlight(pane);
    }

    /**
     * Wraps from the last entry back to the first: with three entries, index 2 becomes 0.
     */
    public void selectNext(JEditorPane pane) {
        index = (index == items.size() - 1) ? 0 : index + 1;
        applyHighlight(pane);
    }

    public void selectPrevious(JEditorPane pane) {
        // Wraps from the first entry to the last: with three entries, index 0 becomes 2.
        index = (index == 0) ? items.size() - 1 : index - 1;
        applyHighlight(pane);
    }

    /**
     * Picks the first entry whose start and end both enclose offset, bounds included; with entries
     * 10–20 and 30–40, offset 20 selects entry 0, while offset 25 matches nothing and leaves the
     * index and highlights unchanged.
     */
    public void selectAt(ResultPane pane, int offset) {
        int flag = Settings.flag;
        int n = -1;
        int check;
        search: {
            for (int i = 0; i < items.size(); ++i) {
                HighlightEntry entry = (HighlightEntry) items.get(i);
                int start = entry.getStart();
                if (flag != 0) {
                    check = start;
                    break search;
                }
                if (start <= offset && entry.getEnd() >= offset) {
                    n = i;
                    break;
                }
            }
            check = n;
        }
        if (check >= 0) {
            index = n;
            applyHighlight(pane);
        }
    }

    /**
     * Removes only highlights drawn by ColorPainter, so marks from other painters stay, then
     * paints the entry at the current index.
     */
    public void applyHighlight(JEditorPane pane) {
        int flag = Settings.flag;
        ColorHighlighter h = (ColorHighlighter) pane.getHighlighter();
        Highlighter.Highlight arr[] = h.getHighlights();
        Object obj;
        search: {
            for (Highlighter.Highlight hilite : arr) {
                Highlighter.HighlightPainter p = hilite.getPainter();
                if (flag != 0) {
                    obj = p;
                    break search;
                }
                if (p instanceof ColorPainter) {
                    h.removeHighlight(hilite);
                }
            }
            obj = items.get(index);
        }
        HighlightEntry entry = (HighlightEntry) obj;
        try {
            int start = entry.getStart();
            // The range end comes from the entry's text length, not from getEnd: start 10 with
            // text "abc" paints 10 to 13.
            int end = start + entry.getText().length();
            h.highlight(start, end);
        } catch (BadLocationException e) {
            // Offsets outside the document are logged, not thrown, so the old mark is already gone
            // and no new one appears.
            Logger2.error(strings[0] + e.getMessage());
        }
    }
}
