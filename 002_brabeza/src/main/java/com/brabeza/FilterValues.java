package com.brabeza;

import java.util.ArrayList;

import com.brabeza.steelj.SteelJFile;

/**
 * The open project file under the name FilterValues, as the print preview of the other versions
 * reads it: a SteelJFile with the names that version calls its members by. Its IS_ANY_VALUE is
 * the operator of the filter bar's default criterion.
 */
public class FilterValues extends SteelJFile {

	/** The operator that lets every value pass, for the default criterion. */
	public static final FilterOperator IS_ANY_VALUE = FilterOperator.IS_ANY_VALUE;

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIndexes() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean isFlagSet() {
		return doHideCosts();
	}
}
