package com.brabeza;

import java.util.Date;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * A resource assigned to a task, as the portfolio screens see it: the task, the resource, the
 * dates, the units and the work. It wraps a steelj.SteelJResourceAssignment.
 */
public class Allocation {

	private final EntrySource source;
	private final SteelJResourceAssignment assignment;

	Allocation(EntrySource source, SteelJResourceAssignment assignment) {
		this.source = source;
		this.assignment = assignment;
	}

	public SteelJResourceAssignment getAssignment() {
		return assignment;
	}

	/** The task the resource works on. */
	public CalendarEntry getEntry() {
		return source.getEntry(assignment.getTask());
	}

	/** The resource assigned. */
	public Owner2 getResource() {
		return source.getOwner(assignment.getResource());
	}

	public Owner2 getOwner() {
		return getResource();
	}

	public Date getStartDate() {
		return assignment.getStart();
	}

	public Date getEndDate() {
		return assignment.getFinish();
	}

	/** Units assigned, in percent (100 is full time). */
	public double getPercent() {
		return assignment.getUnitsValue();
	}

	/** The work of the assignment. */
	public Quantity getDuration() {
		SteelJDuration work = assignment.getWork();
		return new Quantity(work.getDuration(), work.getUnits(), work.getSteelJFile());
	}

	/** Index of the work contour (0 flat, 1 back loaded ...), see ResourceAssignmentContourTypes. */
	public int getScheduleIndex() {
		return assignment.getWorkContour();
	}

	/** The work as text. */
	public String getDescription() {
		SteelJDuration work = assignment.getWork();
		return (null == work) ? "" : work.toString();
	}
}
