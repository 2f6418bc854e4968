package com.brabeza;

import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * What a click on a table column may do in the preview version: only the columns the main
 * program navigates from (tasks, dates, resource names, hyperlinks) are followed.
 */
public class Permissions {

	private Permissions() {
	}

	/** True when a click on a cell of the column navigates (then the hand cursor shows). */
	public static boolean isAllowed(SteelJColumn column) {
		return SteelJViewColumn.isColumnTypeNavigable(column);
	}
}
