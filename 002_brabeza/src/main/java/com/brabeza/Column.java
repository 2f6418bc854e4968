package com.brabeza;

import com.brabeza.steelj.SteelJViewColumn;

/**
 * A column of a task grid: the id of the SteelJ column it shows, its alignment and its width.
 * It is a steelj.SteelJViewColumn under the names the other versions of the viewer use.
 */
public class Column extends SteelJViewColumn {

	public Column(int columnId, Alignment alignment, int width) {
		super(columnId, (null == alignment) ? Alignments.RIGHT : alignment.toSteelJ(), width);
	}

	/** Id of the SteelJ column shown. */
	public int getId() {
		return getSteelJId();
	}

	public int getIndex() {
		return getSteelJId();
	}

	public int getFieldIndex() {
		return getSteelJId();
	}

	/** The column's title, else the name of the SteelJ column. */
	public String getName() {
		return getTitle();
	}

	public Alignment getAlignment() {
		return Alignment.of(getAlign());
	}

	/** Whether a column of this type holds dates (a click on one shows the day). */
	public static boolean isDate(DataType type) {
		return type == DataType.DATE;
	}

	/** Whether a click on a cell of this type leads elsewhere (task, date, resource or link). */
	static boolean isNavigable(String typeName) {
		return "TASK".equals(typeName) || "DATE".equals(typeName)
				|| "RESOURCE_NAMES".equals(typeName) || "HYPERLINK".equals(typeName);
	}
}
