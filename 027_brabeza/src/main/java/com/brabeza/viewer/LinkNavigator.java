/*
 * Steps through a list of HistoryEntry matches shown in an editor pane and keeps the position of
 * the current one in index. Every move calls highlightCurrent, whether it comes from an explicit
 * index, a wrap-around next or previous, or a caret position passed to selectAt. highlightCurrent
 * clears every highlight drawn by a MatchPainter and then highlights only the current entry's
 * range.
 */
package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

public class LinkNavigator
{
    /**
     * This is null after the no-argument constructor, and the navigation methods all read it, so a
     * list must be supplied before they are used.
     */
    private Vector matches = null;
    private int index = 0;

    private static final String[] strings = {
            decode(""), decode("")
    };


    public LinkNavigator()
    {
    }

    public LinkNavigator(Vector matches)
    {
        this.matches = matches;
    }

    public Vector getMatches()
    {
        return matches;
    }


    public int getIndex()
    {
        return index;
    }

    public void select(JEditorPane editor, int index)
    {
        // Indexes at or beyond the match count throw here.
        if (index >= matches.size())
            throw new IllegalArgumentException(strings[1]);

        this.index = index;
        highlightCurrent(editor);
    }

    public void next(JEditorPane editor)
    {
        // The index wraps around: with 4 matches, next moves index 3 to 0, and previous moves 0
        // back to 3.
        index = index == matches.size() - 1 ?
                0 : index + 1;
        highlightCurrent(editor);
    }

    public void previous(JEditorPane editor)
    {
        index = index== 0 ?
                matches.size() - 1 : index - 1;
        highlightCurrent(editor);
    }

    public void selectAt(ResultPagePane editor, int position)
    {
        // select the match that contains the position

        int link = -1;
        int debug = DebugState.level;
        int result;

        search:
        {
            for (int i = 0; i < matches.size(); i++)
            {
                HistoryEntry match = (HistoryEntry) matches.get(i);
                result = match.getStart();
                if (debug != 0)
                    break search;

                // Both bounds are inclusive, so a match from 10 to 15 is chosen for position 15.
                // The first containing match in list order wins, and when none contains the
                // position the current selection stays unchanged.
                if (result <= position && match.getEnd() >= position)
                {
                    link = i;
                    break;
                }
            }
            result = link;
        }
        if (result >= 0)
        {
            index = link;
            highlightCurrent(editor);
        }

    }




    public void highlightCurrent(JEditorPane editor)
    {
        int debug = DebugState.level;

        HighlightPainter highlighter = (HighlightPainter) editor.getHighlighter();
        Highlighter.Highlight[] highlights = highlighter.getHighlights();
        Object current;
        scan:
        {
            for (Highlighter.Highlight highlight : highlights)
            {
                current = highlight.getPainter();
                if (debug != 0)
                    break scan;
                // Only highlights painted by a MatchPainter are removed; highlights from other
                // painters remain.
                if (current instanceof MatchPainter)
                {
                    highlighter.removeHighlight(highlight);
                }
            }
            current = matches.get(index);
        }

        HistoryEntry historyEntry =
                (HistoryEntry) current;
        try
        {
            int position = historyEntry.getStart();
            // The range runs from the start to the start plus the entry's text length, not to
            // getEnd; for example, 40 to 43 for a three-character text.
            highlighter.highlightRange(position,
                    historyEntry.getText().length() + position);
        }
        catch (BadLocationException e)
        {
            // A range outside the document is logged rather than rethrown, and the earlier match
            // highlights have already been removed by then.
            Console.severe(strings[0] + e.getMessage());
        }
    }

    // reverses the XOR encoding of the string constants
    private static String decode(String text)
    {
        // The key cycles through 70, 80, 32, 106 and 99 by position modulo 5.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
