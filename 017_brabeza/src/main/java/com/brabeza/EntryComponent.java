package com.brabeza;

import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * A resource assignment of a task as the 017 version's views name it: its resource is the record.
 */
public class EntryComponent {

	private final SteelJResourceAssignment assignment;

	public EntryComponent(SteelJResourceAssignment assignment) {
		this.assignment = assignment;
	}

	public SteelJResourceAssignment getAssignment() {
		return assignment;
	}

	/** The resource assigned, or null. */
	public PlainRecord getRecord() {
		return (null == assignment.getResource()) ? null : new PlainRecord(assignment.getResource());
	}
}
