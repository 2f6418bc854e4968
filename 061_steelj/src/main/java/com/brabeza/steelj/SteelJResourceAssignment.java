package com.brabeza.steelj;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.spv.gui.ResourceAssignmentContourTypes;

import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.TimephasedWork;
import net.sf.mpxj.WorkContour;

/**
 * Class SteelJResourceAssignment is a wrapper class for the MPXJ class of the same name.
 */
public class SteelJResourceAssignment {

	/** The resource assigned */
	SteelJResource resource = null;

	/** The task assigned to */
	SteelJTask task = null;

	/** The amount of the resource assigned */
	double unitsValue = 0;

	/** The start date for this assignment */
	Date start = null;

	/** The finish date for this assignment */
	Date finish = null;

	/** The work contour for this assignment (flat, linear, uniform, etc.) */
	int workContour = 0;

	/** The length of the work (i.e. how long the assignment takes) */
	SteelJDuration work = null;

	/** Number of equal segments the work of an assignment is spread over by its contour */
	public static final int WORK_SEGMENTS = 10;

	/** The cost of the assignment */
	double cost = 0;

	/** The planned work as MPXJ reads it from the file, piece by piece */
	List<SteelJTimephasedResourceAssignment> timephasedPlanned = null;

	/**
	 * Constructor for a SteelJResourceAssignment object.
	 *
	 * @param ra The MPXJ ResourceAssignment
	 * @param steeljFile The file the assignment belongs to
	 */
	public SteelJResourceAssignment( ResourceAssignment ra, SteelJFile steeljFile ) {

		// Units are read without a null check, so the MPXJ assignment must supply a units value.
		unitsValue = ra.getUnits().doubleValue();

		// These dates are replaced by the task's dates as soon as setTask is called.
		start = ra.getStart();
		finish = ra.getFinish();

		WorkContour contour = ra.getWorkContour();
		// A missing contour is stored as 0.
		workContour = ( null == contour ? 0 : contour.getValue() );

		// A missing work value becomes zero hours.
		work = new SteelJDuration( ra.getWork(), steeljFile );

		// A missing cost is stored as 0.
		cost = ( null == ra.getCost() ? 0 : ra.getCost().doubleValue() );

		timephasedPlanned = new LinkedList<SteelJTimephasedResourceAssignment>();
		List<TimephasedWork> mpxjTimephased = ra.getTimephasedWork();
		if( null != mpxjTimephased ) {
			for( TimephasedWork mpxjWork : mpxjTimephased ) {
				timephasedPlanned.add( new SteelJTimephasedResourceAssignment(mpxjWork, steeljFile) );
			}
		}
	}

	/**
	 * resource and task stay null until setResource and setTask are called.
	 */
	public SteelJResource getResource() {
		return resource;
	}

	public SteelJTask getTask() {
		return task;
	}

	public double getUnitsValue() {
		return unitsValue;
	}

	public Date getStart() {
		return start;
	}

	public Date getFinish() {
		return finish;
	}

	public int getWorkContour() {
		return workContour;
	}

	public SteelJDuration getWork() {
		return work;
	}

	public double getCost() {
		return cost;
	}

	/**
	 * The work is spread over WORK_SEGMENTS equal spans of working time, each weighted by the work
	 * contour, so a span lasts the work over the contour's total weight: 24 h back-loaded (an
	 * average of 60 %) gives spans of 4 h.
	 *
	 * @return the working time of one segment, in minutes
	 */
	public double getActualSegmentMinutes() {
		return work.convertUnits( SteelJTimeUnit.MINUTES ).getDuration()
				/ ( WORK_SEGMENTS * ResourceAssignmentContourTypes.AVERAGES[workContour] );
	}

	/**
	 * @return the planned work piece by piece; empty when the file holds no timephased data
	 */
	public List<SteelJTimephasedResourceAssignment> getTimephasedPlanned() {
		return timephasedPlanned;
	}

	/**
	 * This needs setResource to have been called first, or the call fails on a null resource.
	 */
	public Integer getResourceID() {
		return resource.getID();
	}

	public Integer getResourceUniqueID() {
		return resource.getUniqueId();
	}

	public void setTask( SteelJTask stask ) {
		task = stask;
		// Task fields 2 and 3 are read as start and finish dates and overwrite the assignment's
		// own MPXJ dates.
		start = (Date)task.get(2);
		finish = (Date)task.get(3);
	}

	public void setResource( SteelJResource sres ) {
		resource = sres;
	}

}
