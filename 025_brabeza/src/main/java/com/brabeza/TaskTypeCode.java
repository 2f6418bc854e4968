package com.brabeza;

import net.sf.mpxj.TaskType;

/**
 * The type of a ProjectTask (column 180), as MPXJ's TaskType (steelj.SteelJTaskType under this
 * version's name).
 */
public class TaskTypeCode {

	private final TaskType type;

	/** value: MPXJ's TaskType value (0 fixed units, 1 fixed duration, 2 fixed work). */
	public TaskTypeCode(int value) {
		this(TaskType.getInstance(value));
	}

	/** type: the task's type; a missing one counts as fixed units, MS Project's default. */
	public TaskTypeCode(TaskType type) {
		this.type = (null == type) ? TaskType.FIXED_UNITS : type;
	}

	public TaskType getType() {
		return type;
	}

	public int getValue() {
		return type.getValue();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TaskTypeCode && ((TaskTypeCode) other).type == type;
	}

	@Override
	public int hashCode() {
		return type.hashCode();
	}

	@Override
	public String toString() {
		return type.toString();
	}
}
