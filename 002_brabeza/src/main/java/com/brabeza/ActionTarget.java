package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJView;

/**
 * A view of the project (its name, filter, visible tasks, table styles and text rows) that a tab
 * or button of the viewer shows: a steelj.SteelJView under the names the other versions use.
 */
public class ActionTarget extends SteelJView {

	/** Style of a cell of a plain row that no table style names. */
	public static final CellStyle DEFAULT_STYLE = new CellStyle(SteelJView.STYLE_DEFAULT);

	/** Style of a cell of a summary row that no table style names. */
	public static final CellStyle DEFAULT_PARENT_STYLE = new CellStyle(SteelJView.STYLE_SUMMARY);

	/** A view with the default columns and no styles of its own. */
	public ActionTarget(String name, boolean hasChart, boolean showInMenu) {
		super(name, hasChart, showInMenu);
	}

	/** Whether the view is offered (shown in the menu). */
	public boolean isEnabled() {
		return getShowInMenu();
	}

	/** Name of the view's filter. */
	public String getCriteria() {
		return getFilterName();
	}

	/** Unique ids of the tasks the view's filter shows. */
	public LinkedList<Integer> getCriteriaList() {
		return getListVisibleTaskUniqueIDs();
	}

	/** Number of text rows each task takes in the view's Gantt chart. */
	public int getDisplayMode() {
		return getNumRowsOfTextInCurrentGantt();
	}

	/** The table style of a cell, or null when the view gives the cell none. */
	public CellStyle getCellStyle(int columnId, Integer rowUniqueId) {
		return wrap(getFontStyle(columnId, rowUniqueId));
	}

	/** Style of marked tasks. */
	public CellStyle getExpenseStyle() {
		return wrap(getStyleMarked());
	}

	/** Style of summary tasks. */
	public CellStyle getParentStyle() {
		return wrap(getStyleSummary());
	}

	public CellStyle getMilestoneStyle() {
		return wrap(getStyleMilestone());
	}

	/** Style of critical tasks. */
	public CellStyle getFilteredStyle() {
		return wrap(getStyleCritical());
	}

	/** Style of non-critical tasks. */
	public CellStyle getDefaultStyle() {
		return wrap(getStyleNonCritical());
	}

	private static CellStyle wrap(SteelJTableFontStyle style) {
		return (null == style) ? null : new CellStyle(style);
	}
}
