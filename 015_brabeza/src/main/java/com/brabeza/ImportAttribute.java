package com.brabeza;

import com.brabeza.sxls.SXLSResource;

/**
 * A name listed in a spreadsheet row's attribute cell, with the id SpreadsheetReader gives it
 * the first time it appears, like an sxls resource.
 */
public class ImportAttribute extends SXLSResource {

	public ImportAttribute(int id, String name) {
		super(id, name);
	}
}
