package com.brabeza;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;

/**
 * A task of the schedule under the name the 055 version's filter bar and annotation dialog use
 * (the task a subproject's tasks are added under, the task an annotation belongs to).
 */
public class DateFilterModel extends Account {

	public DateFilterModel() {
	}

	public DateFilterModel(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}
}
