package com.brabeza;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;

/**
 * A task of the schedule selected in a view of the 003 version (its annotations, its progress
 * update): an {@link Account}.
 */
public class ChartSelection extends Account {

	public ChartSelection() {
	}

	public ChartSelection(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}
}
