package com.brabeza.steelj;

import java.util.Date;

import net.sf.mpxj.TimephasedWork;

/**
 * One piece of the planned work of a resource assignment, as MPXJ reads it from the file: from
 * start to finish, with its total work and its work per day.
 */
public class SteelJTimephasedResourceAssignment {

	private Date start = null;
	private Date finish = null;
	private SteelJDuration totalWork = null;
	private SteelJDuration workPerDay = null;

	public SteelJTimephasedResourceAssignment(TimephasedWork mpxjWork, SteelJFile steeljFile) {
		start = mpxjWork.getStart();
		finish = mpxjWork.getFinish();
		totalWork = new SteelJDuration(mpxjWork.getTotalAmount(), steeljFile);
		workPerDay = new SteelJDuration(mpxjWork.getAmountPerDay(), steeljFile);
	}

	public Date getStart() {
		return start;
	}

	public Date getFinish() {
		return finish;
	}

	public SteelJDuration getTotalWork() {
		return totalWork;
	}

	public SteelJDuration getWorkPerDay() {
		return workPerDay;
	}
}
