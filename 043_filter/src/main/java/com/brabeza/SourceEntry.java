package com.brabeza;

import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * An assignment of a resource to a task, as a row below its task or its resource: a
 * steelj.SteelJResourceAssignment.
 */
public class SourceEntry {

	private final SteelJResourceAssignment assignment;

	public SourceEntry(SteelJResourceAssignment assignment) {
		this.assignment = assignment;
	}

	public SteelJResourceAssignment getAssignment() {
		return assignment;
	}
}
