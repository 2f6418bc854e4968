/*
 * Steps through a list of LinkDetails by holding a current index, which is moved by number, by
 * next or previous with wrap-around, or by a document offset. Every move ends in
 * highlightCurrentLink, which swaps the pane's underline highlight for one under the chosen link.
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

	public LinkTraverser(Vector linkRefs)
	{
		_linkDetails = linkRefs;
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


	public void highlightLinkNumber(JEditorPane jep, int linkNum)
	{
		// Numbers at or past the list size throw before the index changes.
		if (linkNum >= _linkDetails.size())
		{
			throw new IllegalArgumentException("Cannot highlight link outside of current link details bounds");
		}

		_currentLink = linkNum;

		highlightCurrentLink(jep);
	}

	public void highlightNextLink(JEditorPane jep)
	{
		// With 3 links, next from index 2 wraps back to 0.
		if (_currentLink == _linkDetails.size() - 1)
		{
			_currentLink = 0;
		}
		else
		{
			_currentLink++;
		}

		highlightCurrentLink(jep);
	}

	public void highlightPreviousLink(JEditorPane jep)
	{
		// With 3 links, previous from index 0 wraps to 2.
		if (_currentLink == 0)
		{
			_currentLink = _linkDetails.size() - 1;
		}
		else
		{
			_currentLink--;
		}

		highlightCurrentLink(jep);
	}

	public void highlightLinkByOffsetRange(SearchResultsPane jep, int offset)
	{
		// locate link
		int linkNum = -1;
		for (int i=0; i < _linkDetails.size(); i++)
		{
			LinkDetails link = (LinkDetails) _linkDetails.get(i);
			// Both ends are inclusive and the first match wins, so an offset that is one link's
			// end and the next link's start picks the earlier link.
			if ((link.getStartPos() <= offset) && (link.getEndPos() >= offset))
			{
				linkNum = i;
				break;
			}
		}
		// update current link
		if (linkNum >= 0)
		{
			// If no link covers the offset, the index and the highlighting stay unchanged.
			_currentLink = linkNum;
			highlightCurrentLink(jep);
		}
	}

	/**
	 * Highlights the current link in JEditorPane by underlining it
	 * @param jep pane whose highlighter is an UnderlineHighlighter
	 */
	public void highlightCurrentLink(JEditorPane jep)
	{
		// clear all link highlighting
		UnderlineHighlighter highlighter = (UnderlineHighlighter) jep.getHighlighter();
		Highlighter.Highlight[] rArray = highlighter.getHighlights();
		for (Highlighter.Highlight h : rArray)
		{
			// Highlights drawn by other painters stay in place.
			if (h.getPainter() instanceof UnderlineHighlighter.UnderlineHighlightPainter)
			{
				highlighter.removeHighlight(h);
			}
		}
		
		// get link to be highlighted
		LinkDetails link = (LinkDetails) _linkDetails.get(_currentLink);
		int startPosition = link.getStartPos();
		try
		{
			// The underline covers the link text's length from the start offset, rather than
			// reaching to the stored end offset.
			highlighter.addHighlight(startPosition, (startPosition + link.getText().length()));
		}
		catch (BadLocationException e)
		{
			OutMan.severe("Exception in LinkTraverser: e.getMessage() = " + e.getMessage());
		}	
	}

}
