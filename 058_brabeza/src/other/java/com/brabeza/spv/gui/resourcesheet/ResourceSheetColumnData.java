/*
 * Defines the resource sheet's column indexes, their localized titles and the per-column type used
 * to decide navigation. The int constants serve both as model column indexes and as positions in
 * COLUMN_NAMES, with MAX_COLUMN_INDEX as the column count that the model and sheet loop up to.
 */
package com.brabeza.spv.gui.resourcesheet;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.SPVDefaultColumnData;

public class ResourceSheetColumnData extends SPVDefaultColumnData {

	public static final int					ID							= 0;
	public static final int					NAME						= 1;
	public static final int					INITIALS					= 2;
	public static final int					GROUP						= 3;
	public static final int					MAX_UNITS					= 4;
	public static final int					STANDARD_RATE				= 5;
	public static final int					OVERTIME_RATE				= 6;
	public static final int					COST_PER_USE				= 7;
	public static final int					ACCRUE_AT					= 8;
	public static final int					CODE						= 9;

	public static final int					MAX_COLUMN_INDEX			= 10;

	public static final String[]			COLUMN_NAMES				= {
			SPVStrings.getString("COL_NAME_RES_ID"),
			SPVStrings.getString("COL_NAME_RES_NAME"),
			SPVStrings.getString("COL_NAME_RES_INITIALS"),
			SPVStrings.getString("COL_NAME_RES_GROUP"),
			SPVStrings.getString("COL_NAME_RES_MAX_UNITS"),
			SPVStrings.getString("COL_NAME_RES_STANDARD_RATE"),
			SPVStrings.getString("COL_NAME_RES_OVERTIME_RATE"),
			SPVStrings.getString("COL_NAME_RES_COST_PER_USE"),
			SPVStrings.getString("COL_NAME_RES_ACCRUE_AT"),
			SPVStrings.getString("COL_NAME_RES_CODE")			};

	public ResourceSheetColumnData(String aTitle, int aWidth, int aAlignment,
			int aIndex) {
		super(aTitle, aWidth, aAlignment, aIndex);
		// Only the NAME column gets a type registered through putType; mouseMoved asks whether a
		// column's type is navigable.
		switch (aIndex) {
			case NAME:
				putType(aIndex, 4);
				break;
			default:
				break;
		}
	}

	/**
	 * Looks the type up by localized title rather than by index; an index outside 0 to 9 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getType(int index) {
		String title = COLUMN_NAMES[index];
		return SPVDefaultColumnData.getType(title);
	}

}
