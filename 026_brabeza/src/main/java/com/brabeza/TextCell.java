package com.brabeza;

import com.brabeza.steelj.SteelJFile;

/**
 * A resource of the schedule as the 026 version's views and search results name it: a
 * {@link Resource} (the main program's SteelJResource) under the names those call.
 */
public class TextCell extends Resource {

	public TextCell(net.sf.mpxj.Resource resource, SteelJFile steeljFile) {
		super(resource, steeljFile);
	}

	public Integer getId() {
		return getUniqueId();
	}

	/** The name of the resource. */
	public String getResource() {
		return getName();
	}

	public String getText() {
		return getName();
	}

	/** The number of tasks the resource is assigned to. */
	public int getCount() {
		return getAssignments().size();
	}
}
