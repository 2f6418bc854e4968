package com.brabeza.spv.gui.taskusage;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVDefaultColumnData;

/**
 * Fixed column indexes for the task usage grid. COLUMN_NAMES must keep the same order, because
 * types, titles and saved column preferences are all looked up by these indexes.
 */
public class TaskUsageGridColumnData extends SPVDefaultColumnData
{
	public static final int TASK_ID = 0;
	public static final int TASK_NAME = 1;
	public static final int WORK = 2;
	public static final int DURATION = 3;
	public static final int START_DATE = 4;
	public static final int FINISH_DATE = 5;
	public static final int OUTLINE_NUM = 6;
	public static final int OUTLINE_LEVEL = 7;
	public static final int SUMMARY = 8;
	public static final int MAX_COLUMN_INDEX = 9; // Count of items in enumeration
	
	/**
	 * Column header names, in the order of the column indexes above
	 */
	public static final String[] COLUMN_NAMES =
	{
			SPVStrings.getString("COL_NAME_ID"),
			SPVStrings.getString("COL_NAME_TASK"),
			SPVStrings.getString("COL_NAME_WORK"),
			SPVStrings.getString("COL_NAME_DURATION"),
			SPVStrings.getString("COL_NAME_START"),
			SPVStrings.getString("COL_NAME_FINISH"),
			SPVStrings.getString("COL_NAME_OUTLINE_NUMBER"),
			SPVStrings.getString("COL_NAME_OUTLINE_LEVEL"),
			SPVStrings.getString("COL_NAME_SUMMARY"),
	};
		
	/**
	 * Constructor takes the string to display in the table header, the width
	 * of the column, the alignment for the column, and the column index.
	 */
	public TaskUsageGridColumnData(String headerText, int width, int alignment, int colIndex)
	{
		super(headerText, width, alignment, colIndex);
		
		// Set the columnType array
		switch (colIndex)
		{
		case TASK_NAME:
			putType(colIndex, SPVDefaultColumnData.type_task); // task name column type
			break;
		case START_DATE:
		case FINISH_DATE:
			putType(colIndex, SPVDefaultColumnData.type_date); // date column type
			break;
		}
	}
	
	/**
	 * Get the type of the column at the given index
	 */
	public static int getType(int colIndex)
	{
		// colIndex must be between 0 and 8, or the array lookup throws.
		return SPVDefaultColumnData.getType(COLUMN_NAMES[colIndex]);
	}
}
