package com.brabeza;

import java.util.LinkedList;

import net.sf.mpxj.Task;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * A task shown as a row of a task grid: a steelj.SteelJTask under the names the other versions
 * of the viewer use.
 */
public class Row extends SteelJTask {

	public Row() {
	}

	public Row(Task mpxjTask, int uniqueIdPrefix, SteelJFile steeljFile) {
		super(mpxjTask, uniqueIdPrefix, steeljFile);
	}

	/** Value of the column with the given SteelJ column id. */
	public Object getValue(int column) {
		return get(column);
	}

	/** Outline number with the subproject prefix; the grid keeps collapsed rows by it. */
	public String getKey() {
		return getPrefixedOutlineNumber();
	}

	public Integer getId() {
		return getUniqueId();
	}

	/** Unique ids of the successor tasks. */
	public LinkedList<Integer> getChildIds() {
		return getSuccessors();
	}

	/** Whether the row stands for a linked subproject, which the grid can expand. */
	public Boolean isExpanded() {
		return isLinkedSubproject();
	}

	/**
	 * Whether the cells of a column of the given kind (the ordinal of SteelJColumn.Types) lead to
	 * another view, so that the tables show the hand cursor over them (the 014 tables' name).
	 */
	public static boolean isHidden(int columnKind) {
		return com.brabeza.spv.gui.SPVDefaultColumnData.isColumnTypeNavigable(columnKind);
	}
}
