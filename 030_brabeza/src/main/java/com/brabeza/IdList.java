package com.brabeza;

import com.brabeza.sxls.SXLSRelationList;

/**
 * The numbers read from a spreadsheet row's comma-separated parent cell.
 */
public class IdList extends SXLSRelationList {

	public IdList() {
		super();
	}
}
