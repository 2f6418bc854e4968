package com.brabeza;

import com.brabeza.steelj.SteelJColumn;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * A column of a table view as the com.brabeza.ui version names it: a steelj.SteelJViewColumn
 * (SteelJ column id, alignment, width).
 */
public class TaskColumn extends SteelJViewColumn {

	public TaskColumn(int columnId, Alignment alignment, int width) {
		super(columnId, alignment.toSteelJ(), width);
	}

	static TaskColumn of(SteelJViewColumn column) {
		return new TaskColumn(column.getSteelJId(), Alignment.of(column.getAlign()), column.getWidth());
	}

	/** The SteelJ column id. */
	public int getId() {
		return getSteelJId();
	}

	/** The SteelJ column id the model is read by, or -1 for a column SteelJ does not know. */
	public int getIndex() {
		return null == SteelJColumn.getColumn(getSteelJId()) ? -1 : getSteelJId();
	}

	public String getName() {
		return getTitle();
	}

	public Alignment getAlignment() {
		return Alignment.of(getAlign());
	}

	/** How the column's values are written out: as text, as dates or as numbers. */
	public CellType getType() {
		switch (ValueType.of(getSteelJId())) {
			case TITLE:
			case RESOURCE_NAMES:
			case INDICATORS:
			case HYPERLINK:
				return CellType.TEXT;
			case DATE:
				return CellType.DATE;
			default:
				return CellType.NUMBER;
		}
	}

	/** True for a column whose cells lead elsewhere when clicked (task, date, resource, link). */
	public static boolean isActionable(ValueType kind) {
		switch (kind) {
			case TITLE:
			case DATE:
			case RESOURCE_NAMES:
			case HYPERLINK:
				return true;
			default:
				return false;
		}
	}

	/** How a column's values are written out. */
	public enum CellType {
		TEXT, DATE, NUMBER
	}
}
