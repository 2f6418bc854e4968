package com.brabeza;

/**
 * Links an imported row to one attribute named in its attribute cell.
 */
public class AttributeLink {

	private ImportRow row;
	private ImportAttribute attribute;

	public AttributeLink(ImportRow row, ImportAttribute attribute) {
		this.row = row;
		this.attribute = attribute;
	}

	public ImportRow getRow() {
		return row;
	}

	public ImportAttribute getAttribute() {
		return attribute;
	}
}
