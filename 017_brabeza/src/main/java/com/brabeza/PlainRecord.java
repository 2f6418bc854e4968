package com.brabeza;

import com.brabeza.steelj.SteelJResource;

/**
 * A resource of the open project as the 017 version's views name it: the resource with its
 * unique id ({@link Owner2}).
 */
public class PlainRecord extends Owner2 implements RowValue {

	public PlainRecord(SteelJResource resource) {
		super(resource);
	}

	/** The name of the resource (the 017 search pane's name). */
	public String getText() {
		return getName();
	}

	/** The unique id of the resource, which the search pane's links carry. */
	public Integer getValue() {
		return getId();
	}

	/** The number of tasks the resource is assigned to. */
	public int getCount() {
		return getResource().getNumTasksAssignedTo();
	}
}
