package com.brabeza;

import com.brabeza.sxls.SXLSRelationList;

/**
 * The numbers read from a spreadsheet row's comma-separated predecessor cell.
 */
public class IdSet extends SXLSRelationList {

	/** Counter SpreadsheetReader advances when ImportRow.flowSwitch is set. */
	public static int flowState = 0;

	public IdSet() {
		super();
	}
}
