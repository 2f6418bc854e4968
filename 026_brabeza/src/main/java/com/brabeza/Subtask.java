package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * The assignment of a resource to a task as the 026 version's usage views and main window name
 * it: a {@link Cell} (the main program's SteelJResourceAssignment) under the names those call.
 */
public class Subtask extends Cell {

	public Subtask(ResourceAssignment assignment, SteelJFile steeljFile) {
		super(assignment, steeljFile);
	}

	/** The task of the assignment, or null when it is not one of the version's tasks. */
	@Override
	public Account getTask() {
		return (super.getTask() instanceof Account) ? (Account) super.getTask() : null;
	}

	/** The resource assigned, or null when it is not one of the version's resources. */
	public TextCell getActivity() {
		SteelJResource resource = getResource();
		return (resource instanceof TextCell) ? (TextCell) resource : null;
	}

	/** The resource assigned, the value the usage views show the assignment by. */
	public TextCell value() {
		return getActivity();
	}
}
