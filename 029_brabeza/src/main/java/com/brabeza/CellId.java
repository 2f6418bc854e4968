package com.brabeza;

import com.brabeza.sxls.SXLSRelation;

/**
 * One entry of a spreadsheet row's predecessor list: the key number of the row it follows.
 * Like every spreadsheet link it is finish-to-start.
 */
public class CellId extends SXLSRelation {

	public CellId(int rowId) {
		super(rowId);
	}
}
