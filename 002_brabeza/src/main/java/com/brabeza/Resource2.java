package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The assignment of a resource to a task, as the resource tables of the other versions name it.
 */
public class Resource2 extends SteelJResourceAssignment {

	public Resource2(ResourceAssignment assignment, SteelJFile steeljFile) {
		super(assignment, steeljFile);
	}

	/** The task the resource works on. */
	public SteelJTask getActivity() {
		return getTask();
	}

	/** The work contour of the assignment. */
	public int getType() {
		return getWorkContour();
	}
}
