package com.brabeza;

import com.brabeza.sxls.SXLSRelationList;

/**
 * The predecessor list of a spreadsheet row, read from its comma-separated Predecessors cell.
 */
public class CellIdList extends SXLSRelationList {

	/** Switch ExcelParser sets after linking the rows; nothing reads it. */
	public static boolean branchFlag = false;

	public CellIdList() {
		super();
	}
}
