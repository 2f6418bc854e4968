package com.brabeza;

import java.util.Date;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * A row under a task in the result tables: one resource assignment of the task.
 */
public class SubItem extends SteelJResourceAssignment {

	public SubItem(ResourceAssignment assignment, SteelJFile steeljFile) {
		super(assignment, steeljFile);
	}

	/** The task, when it is an Account. */
	public Account getAccount() {
		SteelJTask task = getTask();
		return task instanceof Account ? (Account) task : null;
	}

	public Account getEntry() {
		return getAccount();
	}

	/** The assigned resource. */
	public SteelJResource getSource() {
		return getResource();
	}

	/** The work of the assignment. */
	public SteelJDuration getDetail() {
		return getWork();
	}

	public Date getFirstValue() {
		return getStart();
	}

	public Date getSecondValue() {
		return getFinish();
	}
}
