/*
 * Keeps a cursor into a list of LinkDetails and underlines the chosen link in an editor pane. The
 * cursor is set directly, stepped with wrap-around, or found from a text offset, and each move
 * ends in highlightCurrentLink. The link list must be set before any of these calls.
 */
package com.brabeza.spv.gui.search;

import com.brabeza.spv.io.OutMan;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

public class LinkTraverser
{
    private Vector _linkDetails = null;
    private int _currentLink = 0;

    public LinkTraverser()
    {
    }

    public LinkTraverser(Vector linkDetails)
    {
        _linkDetails = linkDetails;
    }

    public Vector getLinkDetails()
    {
        return _linkDetails;
    }

    public void setLinkDetails(Vector linkDetails)
    {
        _linkDetails = linkDetails;
    }

    public int getCurrentLink()
    {
        return _currentLink;
    }

    public void setCurrentLink(int currentLink)
    {
        _currentLink = currentLink;
    }

    public void highlightLinkNumber(JEditorPane editorPane, int link) {

        if (link >= _linkDetails.size()) {
            throw new IllegalArgumentException("Cannot highlight link outside of current link details bounds");
        }

        _currentLink = link;

        highlightCurrentLink(editorPane);

    }

    public void highlightNextLink(JEditorPane editorPane) {

        // Wraps past the last link to the first: with three links, index 2 moves to 0.
        _currentLink = (_currentLink == _linkDetails.size()-1) ? 0 : _currentLink+1;

        highlightCurrentLink(editorPane);
    }

    public void highlightPreviousLink(JEditorPane editorPane) {

        // Wraps before the first link to the last: with three links, index 0 moves to 2.
        _currentLink = (_currentLink == 0) ? _linkDetails.size()-1 : _currentLink-1;

        highlightCurrentLink(editorPane);
    }

    public void highlightLinkByOffsetRange(SearchResultsPane searchResultsPane, int offset) {

        int index = -1;
        for (int i=0; i < _linkDetails.size(); i++) {
            LinkDetails linkDetails = (LinkDetails)_linkDetails.get(i);

            // Both ends are inclusive and the first match wins, so an offset shared by one link's
            // end and the next link's start picks the earlier link.
            if (linkDetails.getStartPos() <= offset && linkDetails.getEndPos() >= offset) {
                index = i;
                break;
            }
        }

        // An offset outside every link leaves the cursor and the existing highlights unchanged.
        if (index >= 0) {
            _currentLink = index;
            highlightCurrentLink(searchResultsPane);
        }
    }

    public void highlightCurrentLink(JEditorPane editorPane)
    {
        // First remove any of the UnderlineHighlighter type highlights
        UnderlineHighlighter highlighter = (UnderlineHighlighter)editorPane.getHighlighter();
        // Highlights from other painters on this pane are kept.
        Highlighter.Highlight[] highlights = highlighter.getHighlights();
        for (Highlighter.Highlight h : highlights) {
            if (h.getPainter() instanceof UnderlineHighlighter.UnderlineHighlightPainter) {
                highlighter.removeHighlight(h);
            }
        }

        // Now let's highlight the current link
        LinkDetails details = (LinkDetails)_linkDetails.get(_currentLink);

        int start = 0;
        int end = 0;

        try
        {
            start = details.getStartPos();
            // The underline length comes from the text, not the stored end offset: start 10 with
            // text "abc" covers 10 to 13.
            end = start + details.getText().length();

            highlighter.addHighlight(start, end);

        }
        catch (BadLocationException e)
        {
            // On a bad offset the failure is logged and the link gets no underline, the old
            // underlines being already removed.
            OutMan.severe("Exception in LinkTraverser: e.getMessage() = "
                    +e.getMessage());
        }

    }

}
