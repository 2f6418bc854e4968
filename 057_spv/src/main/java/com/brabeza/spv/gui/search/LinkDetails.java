/*
 * Holds one hyperlink found in a document: its start and end character offsets, its visible text
 * and its href, each of which can be changed through a setter.
 */
package com.brabeza.spv.gui.search;

public class LinkDetails
{
	private int _startPos;
	private int _endPos;
	private String _text;
	private String _href;

	/**
	 * Only the start offset is set here; the end stays 0, and the text and href stay null until
	 * their setters run.
	 */
	public LinkDetails(int startPos)
	{
		_startPos = startPos;
	}

	public LinkDetails(int startPos, int endPos, String text, String href)
	{
		_startPos = startPos;
		_endPos = endPos;
		_text = text;
		_href = href;
	}

	public int getStartPos()
	{
		return _startPos;
	}

	public void setStartPos(int startPos)
	{
		_startPos = startPos;
	}

	public int getEndPos()
	{
		return _endPos;
	}

	public void setEndPos(int endPos)
	{
		_endPos = endPos;
	}

	public String getText()
	{
		return _text;
	}

	public void setText(String text)
	{
		_text = text;
	}

	public String getHref()
	{
		return _href;
	}

	public void setHref(String href)
	{
		_href = href;
	}
}
