package com.brabeza;

/**
 * A column of the schedule viewer's task tables: a {@link ColumnInfo}, whose clickable cells
 * (tasks, dates, resources, links) lead elsewhere.
 */
public class Licensing extends ColumnInfo {

	public Licensing(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
	}

	public String getTitle() {
		return getName();
	}

	/** Whether a click on a cell of the column with this ID leads elsewhere. */
	public static boolean isAllowed(int columnId) {
		ColumnInfo column = ColumnInfo.forIndex(columnId);
		return null != column && column.isSensitive();
	}

	/** A cell of a clickable column takes the link cursor. */
	public static boolean isEditable(boolean sensitive) {
		return sensitive;
	}
}
