package com.brabeza;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * A resource assignment as the com.brabeza.ui version names it: a
 * steelj.SteelJResourceAssignment, whose "item" is the assigned resource and whose "account" is
 * the task.
 */
public class EnumColumnMaps extends SteelJResourceAssignment {

	public EnumColumnMaps(ResourceAssignment assignment, SteelJFile steeljFile) {
		super(assignment, steeljFile);
	}

	/** The assigned resource. */
	public LogEntry getItem() {
		SteelJResource resource = getResource();
		return resource instanceof LogEntry ? (LogEntry) resource : null;
	}

	/** The assigned resource. */
	public LogEntry getEntry() {
		return getItem();
	}

	/** The task the resource is assigned to. */
	public Account getAccount() {
		SteelJTask task = getTask();
		return task instanceof Account ? (Account) task : null;
	}

	/** The assigned units. */
	public double getValue() {
		return getUnitsValue();
	}
}
