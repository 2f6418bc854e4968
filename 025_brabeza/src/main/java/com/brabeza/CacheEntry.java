package com.brabeza;

import com.brabeza.steelj.SteelJTableFontStyle;

/**
 * A text style RelationCache holds for a cell of the task table (a steelj.SteelJTableFontStyle).
 */
public class CacheEntry {

	private final SteelJTableFontStyle style;

	public CacheEntry(SteelJTableFontStyle style) {
		this.style = style;
	}

	public SteelJTableFontStyle getStyle() {
		return style;
	}

	/** An automatic style replaces the style a cell already has; a style the user set does not. */
	public boolean shouldReplace() {
		return style.isAutomatic();
	}
}
