package com.brabeza;

import com.brabeza.sxls.SXLSRelation;

/**
 * One number of a spreadsheet row's predecessor cell: the key of the row it follows.
 */
public class IdItem extends SXLSRelation {

	public IdItem(int rowId) {
		super(rowId);
	}
}
