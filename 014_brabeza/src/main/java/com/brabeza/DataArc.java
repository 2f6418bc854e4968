package com.brabeza;

import java.util.Date;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * A resource assignment of the open project as the 014 version's usage views name it: the task
 * (node) a resource (owner) works on, with its units, dates, work and work contour.
 */
public class DataArc {

	private final SteelJResourceAssignment assignment;
	private final AppInfo info;

	DataArc(SteelJResourceAssignment assignment, AppInfo info) {
		this.assignment = assignment;
		this.info = info;
	}

	public SteelJResourceAssignment getAssignment() {
		return assignment;
	}

	/** The task the resource works on. */
	public DataNode getNode() {
		return info.nodeFor(assignment.getTask());
	}

	/** The resource, or null when the assignment has none. */
	public Owner getOwner() {
		return (null == assignment.getResource()) ? null : new Owner(assignment.getResource());
	}

	public Date getStart() {
		return assignment.getStart();
	}

	public Date getEnd() {
		return assignment.getFinish();
	}

	/** The work contour (0 flat ... 8 contoured), which picks the rate table. */
	public int getKind() {
		return assignment.getWorkContour();
	}

	/** The units of the assignment in percent (100 = one full-time resource). */
	public double getRatePercent() {
		return assignment.getUnitsValue();
	}

	public Double getWeight() {
		return Double.valueOf(getRatePercent());
	}

	/** The work of the assignment. */
	public Amount getTotal() {
		SteelJDuration work = assignment.getWork();
		if (null == work) {
			return new Amount(0, PeriodUnit.BASE);
		}
		return new Amount(work.getDuration(), work.getUnits(), work.getSteelJFile());
	}
}
