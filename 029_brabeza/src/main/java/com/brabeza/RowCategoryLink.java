package com.brabeza;

/**
 * Links an imported row to one of the categories named in its comma-separated category cell,
 * as sxls.SXLSResourceAssignment links a task to a resource.
 */
public class RowCategoryLink {

	private ImportRow row;
	private Category category;

	public RowCategoryLink(ImportRow row, Category category) {
		this.row = row;
		this.category = category;
	}

	public ImportRow getRow() {
		return row;
	}

	public Category getCategory() {
		return category;
	}
}
