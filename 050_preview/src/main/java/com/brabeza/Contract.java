package com.brabeza;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;

/**
 * A task of the schedule as the preview version names it: an {@link Account} (a SteelJTask) whose
 * column values are read with {@link #check}, and which a table can mark.
 */
public class Contract extends Account {

	private boolean marked = false;

	public Contract(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}

	/** The value of a column of the task (the SteelJ column number, e.g. 11 milestone). */
	public Object check(int column) {
		return get(column);
	}

	/** Marks the task, or takes the mark off again. */
	public void toggleMarked() {
		marked = !marked;
	}

	public boolean isMarked() {
		return marked;
	}
}
