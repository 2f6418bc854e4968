package com.brabeza;

import java.util.Date;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The assignment of a resource to a task, as the usage grids and charts of the other versions
 * show it: a steelj.SteelJResourceAssignment under the names those versions use.
 */
public class Cell extends SteelJResourceAssignment {

	public Cell(ResourceAssignment assignment, SteelJFile steeljFile) {
		super(assignment, steeljFile);
	}

	/** The task of the assignment (the versions using this name hold their tasks as Accounts). */
	public Account getAccount() {
		return (Account) getTask();
	}

	/** The resource assigned. */
	public SteelJResource getSchedule() {
		return getResource();
	}

	public Date getStartDate() {
		return getStart();
	}

	public Date getEndDate() {
		return getFinish();
	}

	public Date getBalance() {
		return getStart();
	}

	public Date getDefaultAmount() {
		return getFinish();
	}

	/** Units of the assignment, in percent. */
	public double getPercent() {
		return getUnitsValue();
	}

	/** Work contour of the assignment, which gives the share of work in each step. */
	public int getIntervalCount() {
		return getWorkContour();
	}

	/** Work of the assignment. */
	public SteelJDuration getDescription() {
		return getWork();
	}

	public SteelJDuration getDetails() {
		return getWork();
	}

	public Money getDeposit() {
		SteelJDuration work = getWork();
		return (null == work) ? null : new Money(work.getDuration(), work.getUnits(), work.getSteelJFile());
	}

	/** The resource assigned, as the details version's usage grids group assignments by it. */
	public Tag getTag() {
		return new Tag(getResource());
	}
}
