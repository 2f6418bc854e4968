/*
 * Describes the task usage grid's columns: fixed indexes 0 to 8, localized titles in that same
 * order, and a type per column. The constructor hands its arguments to the parent and records a
 * type code for the name and date columns, while getType looks up a column's title and asks the
 * parent for the type stored under it.
 */
package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVDefaultColumnData;

public class TaskUsageGridColumnData extends SPVDefaultColumnData {
	public static final int TASK_ID = 0;
	public static final int TASK_NAME = 1;
	public static final int WORK = 2;
	public static final int DURATION = 3;
	public static final int START_DATE = 4;
	public static final int FINISH_DATE = 5;
	public static final int OUTLINE_NUM	= 6;
	public static final int OUTLINE_LEVEL = 7;
	public static final int SUMMARY = 8;
	
	// number of columns
	public static final int MAX_COLUMN_INDEX = 9;

	/**
	 * Constructor
	 * @param title
	 * @param width
	 * @param alignment
	 * @param modelIndex
	 */
	public TaskUsageGridColumnData(String title, int width, int alignment, int modelIndex) {
		super(title, width, alignment, modelIndex);
		
		// Only the name column (code 1) and the start and finish columns (code 2) record a type
		// here.
		switch (modelIndex) {
			case TASK_NAME:
				this.putType(modelIndex, 1);
				break;
			case START_DATE:
			case FINISH_DATE:
				this.putType(modelIndex, 2);
				break;
		}
	}
	
	/**
	 * Order must follow the index constants, since entries are read by model index;
	 * COLUMN_NAMES[4] is the start title.
	 */
	public static final String[] COLUMN_NAMES = {
			SPVStrings.getString("COL_NAME_ID"),
			SPVStrings.getString("COL_NAME_TASK"),
			SPVStrings.getString("COL_NAME_WORK"),
			SPVStrings.getString("COL_NAME_DURATION"),
			SPVStrings.getString("COL_NAME_START"),
			SPVStrings.getString("COL_NAME_FINISH"),
			SPVStrings.getString("COL_NAME_OUTLINE_NUMBER"),
			SPVStrings.getString("COL_NAME_OUTLINE_LEVEL"),
			SPVStrings.getString("COL_NAME_SUMMARY")
	};
	
	public static int getType(int modelIndex) {
		// An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
		String title = COLUMN_NAMES[modelIndex];
		return SPVDefaultColumnData.getType(title);
	}
}
