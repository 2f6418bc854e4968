package com.brabeza;

import com.brabeza.sxls.SXLSRelationList;

/**
 * The numbers read from a workbook row's comma-separated predecessor cell.
 */
public class ItemGroup extends SXLSRelationList {

	public ItemGroup() {
		super();
	}
}
