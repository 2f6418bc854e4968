package com.brabeza;

/**
 * Links a spreadsheet row to one of the tags named in its comma-separated tag column, as
 * sxls.SXLSResourceAssignment links a task to a resource.
 */
public class RecordTag {

	private ImportRow record;
	private Tag tag;

	public RecordTag(ImportRow record, Tag tag) {
		this.record = record;
		this.tag = tag;
	}

	public ImportRow getRecord() {
		return record;
	}

	public Tag getTag() {
		return tag;
	}
}
