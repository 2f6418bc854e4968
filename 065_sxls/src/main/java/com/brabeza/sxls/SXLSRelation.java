package com.brabeza.sxls;

/**
 * A predecessor link read from the Predecessors column. The spreadsheet only names the
 * predecessor's ID, so every link is finish-to-start.
 */
public class SXLSRelation {
	/** MPXJ RelationType value of a finish-to-start link */
	public static final int FINISH_START = 1;

	int taskIDValue = 0;
	int type = FINISH_START;

	public SXLSRelation (int taskIDValue) {
		this.taskIDValue = taskIDValue;
	}

	public int getTaskIDValue() {
		return taskIDValue;
	}

	public int getType() {
		return type;
	}
}
