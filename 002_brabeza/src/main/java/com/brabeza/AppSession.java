package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;

/**
 * The project file of a session of the viewer, as the other versions' settings read it: a
 * SteelJFile with the names those versions call its members by.
 */
public class AppSession extends SteelJFile {

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getHiddenIndices() {
		return new LinkedList<Integer>(getColumnsToHide());
	}

	/** True when the file asks to hide the costs. */
	public boolean isReadOnly() {
		return doHideCosts();
	}
}
