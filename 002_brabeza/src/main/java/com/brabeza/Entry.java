package com.brabeza;

import com.brabeza.steelj.SteelJTableFontStyle;

/**
 * A text style a LookupCache holds for a cell of the task table (a steelj.SteelJTableFontStyle):
 * an initialized (automatic) style replaces the style a cell already has.
 */
public class Entry {

	private final SteelJTableFontStyle style;

	public Entry(SteelJTableFontStyle style) {
		this.style = style;
	}

	public SteelJTableFontStyle getStyle() {
		return style;
	}

	/** True for MS Project's automatic style, which always replaces the cell's style. */
	public boolean isInitialized() {
		return style.isAutomatic();
	}

	/** The name of the style's font. */
	public String getName() {
		return style.getFontName();
	}
}
