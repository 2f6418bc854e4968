package com.brabeza;

import com.brabeza.steelj.SteelJFile;

import net.sf.mpxj.Task;

/**
 * A task of the open project as the 010 version's task update form names it: an {@link Account}
 * (a steelj.SteelJTask).
 */
public class Portfolio extends Account {

	public Portfolio(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}
}
