/*
 * Holds one hyperlink: start and end character offsets, visible text and href value, filled in by
 * LinkExtractor and read by LinkTraverser to find and underline a link.
 */
package com.brabeza.spv.gui.search;

public class LinkDetails
{
    private int _startPos = 0;
    private int _endPos = 0;
    private String _text = null;
    private String _href = null;

    /**
     * Leaves the end offset 0 and the text and href null until set; LinkTraverser needs the text,
     * as it takes the underline length from it.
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
