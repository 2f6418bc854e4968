/*
 * Interns font styles for table cells. instance scans a static list of every style created so far
 * and returns the stored one whose font, size, flags, text color and background all match;
 * otherwise it builds a new style and appends it. A null text color marks a style as automatic and
 * is stored as black. equals keeps automatic and explicit colors apart, so they never share an
 * instance.
 */
package com.brabeza.steelj;

import java.awt.Color;
import java.util.LinkedList;

public class SteelJTableFontStyle
{
	private String  fontName = null;
	private int     fontSize = 0;
	private boolean isItalic = false;
	private boolean isBold = false;
	private boolean isUnderline = false;
	private Color       textColor = null;
	private boolean     isAutomatic = false;
	/**
	 * Null when the cell keeps the table's background.
	 */
	private Color       textBackgroundColor = null;
	/**
	 * Color given to automatic styles, so getTextColor never returns null.
	 */
	private final static Color COLOR_AUTOMATIC =  Color.BLACK;

	/**
	 * Shared by every caller and never pruned; lookups scan it linearly, so the cost grows with
	 * the number of distinct styles.
	 */
	private	static LinkedList listTableFontStyles = new LinkedList();

	private SteelJTableFontStyle ( String fontName, int fontSize, boolean isItalic, boolean isBold,
								   boolean isUnderline, Color textColor, Color textBackgroundColor )
	{
		this.textBackgroundColor = textBackgroundColor;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.isItalic = isItalic;
		this.isBold = isBold;
		this.isUnderline = isUnderline;
		// Null selects the automatic color: e.g. instance("Arial", 10, false, false, false, null)
		// stores black with isAutomatic true.
		if ( null == textColor )
		{
			isAutomatic = true;
			this.textColor = COLOR_AUTOMATIC;
		}
		else
			this.textColor = textColor;
	}

	static SteelJTableFontStyle instance ( String fontName, int fontSize, boolean isItalic, boolean isBold, boolean isUnderline, Color textColor  )
	{
		// Passes a null background, so this matches only stored styles that also have no
		// background.
		return instance( fontName, fontSize, isItalic, isBold, isUnderline, textColor, null );
	}

	/**
	 * As above, with the background color of the cell; null keeps the table's background.
	 */
	static SteelJTableFontStyle instance ( String fontName, int fontSize, boolean isItalic, boolean isBold, boolean isUnderline, Color textColor, Color textBackgroundColor  )
	{
		for ( int index = 0;  index < listTableFontStyles.size();  index++ )
		{
			SteelJTableFontStyle fontStyle = (SteelJTableFontStyle)listTableFontStyles.get(index);
			// Text attributes are compared by equals below; backgrounds must both be null or be
			// equal Colors.
			if ( fontStyle.equals( fontName, fontSize, isItalic, isBold, isUnderline, textColor )
					&& ( null == textBackgroundColor ? null == fontStyle.textBackgroundColor : textBackgroundColor.equals(fontStyle.textBackgroundColor) ) )
				return fontStyle;
		}

		// No match was found, so the new style is appended and later calls with the same values
		// get this same instance.
		SteelJTableFontStyle fontStyle = new SteelJTableFontStyle( fontName, fontSize, isItalic, isBold, isUnderline, textColor, textBackgroundColor );

		listTableFontStyles.add( fontStyle );
		return fontStyle;
	}

	/**
	 * Compares the text attributes only; instance checks the background separately.
	 */
	boolean equals( String fontName, int fontSize, boolean isItalic, boolean isBold, boolean isUnderline, Color textColor )
	{
		if ( !this.fontName.equals(fontName) ) return false;
		if ( this.fontSize != fontSize ) return false;
		if ( this.isItalic != isItalic ) return false;
		if ( this.isBold != isBold ) return false;
		if ( this.isUnderline != isUnderline ) return false;
		//an automatic style is not matched by an explicit color
		if ( this.isAutomatic ) return null == textColor;
		// Reached only for explicit colors: a stored explicit Color.BLACK does not match a null
		// argument, because Color.equals(null) is false.
		if ( !this.textColor.equals(textColor) ) return false;
		return true;
	}

	//getters

	public String getFontName()
	{
		return fontName;
	}

	public int getFontSize()
	{
		return fontSize;
	}

	public boolean isBold()
	{
		return isBold;
	}

	public boolean isItalic()
	{
		return isItalic;
	}

	public boolean isUnderline()
	{
		return isUnderline;
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public boolean isAutomatic()
	{
		return isAutomatic;
	}

	public Color getTextBackgroundColor()
	{
		return textBackgroundColor;
	}

	public String toString()	
	{
		StringBuffer strDump = new StringBuffer();

		strDump.append( "Font Name: " + fontName + "; " );
		strDump.append( "Font Size: " + fontSize + "; " );
		strDump.append( "Bold = " + isBold + "; " );
		strDump.append( "Italic = " + isItalic + "; " );
		strDump.append( "Underline = " + isUnderline + "; " );
		// Prints the stored color, so an automatic style shows black here next to Automatic: true;
		// the background is not included.
		strDump.append( "Font Color: " + textColor + "; " );

		strDump.append( "Automatic: " + isAutomatic );

		return strDump.toString();
	}
}
