package com.brabeza;

import java.util.Date;

import net.sf.mpxj.ResourceAssignment;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;

/**
 * The assignment of a resource to a task as the 012 version's usage cache reads it: a {@link Cell}
 * with the task as a {@link Record}, the resource as a {@link Category} whose rate is the
 * resource's working time, and the work contour as the share of work in each step.
 */
public class UsageQuery extends Cell {

	private final SteelJFile file;

	public UsageQuery(ResourceAssignment assignment, SteelJFile steeljFile) {
		super(assignment, steeljFile);
		this.file = steeljFile;
	}

	public Date getEnd() {
		return getFinish();
	}

	/** The task of the assignment. */
	public Record getRecord() {
		return (Record) getTask();
	}

	/** The resource, with the working time of its calendar as its rate (none without a resource). */
	public Category getCategory() {
		SteelJResource resource = getResource();
		if (null == resource) {
			return new Category(0, "", null);
		}
		return new Category(resource.getUniqueId(), resource.getName(), new Rate(resource.getResourceCalendar(), file));
	}

	/** Work contour of the assignment (see ResourceAssignmentContourTypes). */
	public int getShare() {
		return getWorkContour();
	}

	/** Work of the assignment. */
	public Quantity getDuration() {
		SteelJDuration work = getWork();
		return new Quantity(work.getDuration(), work.getUnits(), work.getSteelJFile());
	}
}
