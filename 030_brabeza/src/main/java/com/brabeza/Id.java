package com.brabeza;

import com.brabeza.sxls.SXLSRelation;

/**
 * One number of a spreadsheet row's comma-separated parent cell: the key of the row it follows.
 */
public class Id extends SXLSRelation {

	public Id(int rowId) {
		super(rowId);
	}
}
