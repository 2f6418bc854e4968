package com.brabeza;

import java.awt.Color;

import com.brabeza.steelj.SteelJTableFontStyle;

/**
 * Font style of a grid cell (font, size, bold, italic, underline, text and background color):
 * a steelj.SteelJTableFontStyle under the names the other versions of the viewer use.
 */
public class CellStyle {

	private final SteelJTableFontStyle style;

	public CellStyle(SteelJTableFontStyle style) {
		this.style = style;
	}

	public String getFontName() {
		return style.getFontName();
	}

	public int getFontSize() {
		return style.getFontSize();
	}

	public int getSize() {
		return getFontSize();
	}

	public boolean isBold() {
		return style.isBold();
	}

	public boolean isItalic() {
		return style.isItalic();
	}

	public boolean isUnderline() {
		return style.isUnderline();
	}

	public boolean isUnderlined() {
		return isUnderline();
	}

	public boolean isStrikeThrough() {
		return isUnderline();
	}

	public boolean isMuted() {
		return isUnderline();
	}

	/** Text color; black for an automatic style. */
	public Color getColor() {
		return style.getTextColor();
	}

	public Color getForeground() {
		return getColor();
	}

	/** Background color of the cell; null keeps the table's background. */
	public Color getBackground() {
		return style.getTextBackgroundColor();
	}

	@Override
	public String toString() {
		return style.toString();
	}
}
