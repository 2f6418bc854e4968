package com.brabeza;

import java.util.ArrayList;

import com.brabeza.steelj.SteelJFile;

/**
 * The open project file under the name ViewSettings, as the views of the other versions read
 * it: a SteelJFile with the names those versions call its members by.
 */
public class ViewSettings extends SteelJFile {

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getHiddenColumns() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean isColumnsModified() {
		return doHideCosts();
	}

	public boolean isFlagEnabled() {
		return doHideCosts();
	}
}
