package com.brabeza;

import java.util.Date;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTaskType;

/**
 * A task as a row of the app version's progress table: a {@link Row} whose cells are read by
 * the names that table uses (ID, name, resources, % complete, actual duration and work, start,
 * task type, notes).
 */
public class TableRow extends Row {

	public TableRow(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}

	/** The task ID (0 for the project summary row). */
	public Integer getOperation() {
		return (Integer) getValue(0);
	}

	public String getName() {
		return (String) getValue(1);
	}

	/** The names of the resources assigned. */
	public String getExecutor() {
		return (String) getValue(6);
	}

	public Number getCompletion() {
		return (Number) getValue(5);
	}

	/** The actual duration, or null. */
	public Quantity getExecProgress() {
		return quantityOf(getValue(13));
	}

	/** The actual work, or null. */
	public Quantity getProductProgress() {
		return quantityOf(getValue(18));
	}

	public Date getDate() {
		return (Date) getValue(2);
	}

	/** Fixed units, fixed duration or fixed work. */
	public Status getStatus() {
		return Status.getInstance((SteelJTaskType) getValue(180));
	}

	public String getComment() {
		return (String) getValue(184);
	}

	private Quantity quantityOf(Object value) {
		if (!(value instanceof SteelJDuration)) {
			return null;
		}
		SteelJDuration duration = (SteelJDuration) value;
		return new Quantity(duration.getDuration(), duration.getUnits(), duration.getSteelJFile());
	}
}
