package com.brabeza;

import net.sf.mpxj.TaskType;

/**
 * The type of a TaskRecord (column 180): a TaskTypeCode.
 */
public class TaskTypeValue extends TaskTypeCode {

	public TaskTypeValue(TaskType type) {
		super(type);
	}
}
