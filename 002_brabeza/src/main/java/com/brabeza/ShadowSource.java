package com.brabeza;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;

/**
 * A task of the schedule under the name the 056 version's annotation dialog and sorted node list
 * use (the task an annotation belongs to, the task a list node holds).
 */
public class ShadowSource extends Account {

	public ShadowSource() {
	}

	public ShadowSource(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}
}
