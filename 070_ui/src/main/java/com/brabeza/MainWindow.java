package com.brabeza;

import java.util.ArrayList;

/**
 * The open project file as the 070 version's ui classes name it: an {@link ActiveDocument} with
 * the settings AppUtils takes from a loaded file (the columns it hides, whether costs are hidden).
 */
public class MainWindow extends ActiveDocument {

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIds() {
		return new ArrayList<Integer>(getColumnsToHide());
	}

	/** True when the file asks to hide the costs. */
	public boolean isRestricted() {
		return doHideCosts();
	}
}
