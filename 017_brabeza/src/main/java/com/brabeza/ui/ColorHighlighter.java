/*
 * Collects text highlights that are all painted with one painter chosen at construction, either a
 * painter for a given color or a shared default painter built from a null color. Callers add
 * ranges through highlight, which hands back the tag that DefaultHighlighter returns. Layered
 * drawing cannot be switched off: only a true value is passed on to the superclass.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Highlighter that paints all its highlights with one painter.
 */
public class ColorHighlighter extends DefaultHighlighter
{
	/**
	 * Built once in the static block and shared by every instance whose constructor gets a null
	 * color.
	 */
	protected final static Highlighter.HighlightPainter defaultPainter;
    /**
     * Set only in the constructor and used for every highlight this instance adds.
     */
    protected Highlighter.HighlightPainter painter;
    /**
     * Text of the exception thrown when layered drawing is turned off.
     */
    private static final String message;

    static
    {
    	message = decode("");
    	defaultPainter = new ColorPainter(null);
	}


    /**
     *
     * @param color color, may be null - this will draw not colored, but default
     */
    public ColorHighlighter(Color color)
    {
    	// A null color selects the shared default painter, so no new painter is created for it.
    	if ( null==color )
    		painter = defaultPainter;
    	else 
    		painter = new ColorPainter(color);
    }

    /**
     * Decodes an XOR-masked string.
     */
    private static String decode(String s)
    {
        // XORs each char with a mask picked by its index mod 5, so a char at index 7 uses the
        // third mask. Running the routine twice restores the input, and the result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 124;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 48;
                    break;
                default:
                    mask = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public Object highlight(int p0, int p1) throws BadLocationException
    {
        // The returned tag is what DefaultHighlighter needs later to remove or change this
        // highlight.
        return addHighlight(p0, p1, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean newValue)
    {
        // Rejecting false means that highlights of this class are always drawn in layered mode.
        if (newValue == false)
        {
            throw new IllegalArgumentException(message);
        }
        else
        {
            super.setDrawsLayeredHighlights(true);
        }
    }
}
