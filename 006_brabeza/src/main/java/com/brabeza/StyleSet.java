package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * A tab of the main window as the com.brabeza.ui version names it: a steelj.SteelJView (name,
 * chart, menu entry, columns, filter and cell styles) under the names that version calls it by.
 */
public class StyleSet {

	/** The style of ordinary rows when the view gives none. */
	public static final CellStyle BASE_STYLE = new CellStyle(SteelJView.STYLE_DEFAULT);
	/** The style of summary rows when the view gives none. */
	public static final CellStyle BASE_PARENT_STYLE = new CellStyle(SteelJView.STYLE_SUMMARY);

	private final SteelJView view;

	public StyleSet(String name, boolean hasChart, boolean showInMenu) {
		this(new SteelJView(name, hasChart, showInMenu));
	}

	public StyleSet(SteelJView view) {
		this.view = view;
	}

	public SteelJView getView() {
		return view;
	}

	public String getName() {
		return view.getName();
	}

	/** True when the view is listed as a button and in the View menu. */
	public boolean isVisible() {
		return view.getShowInMenu();
	}

	/** True when the table has a chart beside it. */
	public boolean isDefault() {
		return view.hasChart();
	}

	/** The name of the filter the view opens with. */
	public String getValue() {
		return view.getFilterName();
	}

	/** The name the view's own filter entry is listed under. */
	public String getSelection() {
		return view.getName();
	}

	/** The filter values the view opens with: its filter name. */
	public ArrayList<String> getColumns() {
		ArrayList<String> values = new ArrayList<String>();
		values.add(view.getFilterName());
		return values;
	}

	/** The unique IDs of the tasks the view lists, when it lists a fixed set of tasks. */
	public LinkedList<Integer> getCustomColumns() {
		LinkedList<Integer> ids = view.getListVisibleTaskUniqueIDs();
		return null == ids ? new LinkedList<Integer>() : new LinkedList<Integer>(ids);
	}

	/** The unique ID of the first task the view lists, or 1 when it lists every task. */
	public int getStartIndex() {
		LinkedList<Integer> ids = view.getListVisibleTaskUniqueIDs();
		return (null == ids || ids.isEmpty()) ? 1 : ids.getFirst().intValue();
	}

	/** The columns of the view, in their order. */
	public ColumnSet getColumnSet() {
		ColumnSet set = new ColumnSet();
		for (SteelJViewColumn column : view.getColumnList().getList()) {
			set.columns.add(TaskColumn.of(column));
		}
		return set;
	}

	/** The column of the view with the given SteelJ column id, or null. */
	public TaskColumn getColumn(int columnId) {
		SteelJViewColumn column = view.getColumn(columnId);
		return null == column ? null : TaskColumn.of(column);
	}

	/** The style of one cell, or null when the file gave the view no table styles. */
	public CellStyle getCellStyle(int columnId, Integer rowUniqueId) {
		return style(view.getFontStyle(columnId, rowUniqueId));
	}

	public CellStyle getDefaultStyle() {
		return style(view.getStyleNonCritical(), BASE_STYLE);
	}

	public CellStyle getErrorStyle() {
		return style(view.getStyleCritical(), BASE_STYLE);
	}

	public CellStyle getParentStyle() {
		return style(view.getStyleSummary(), BASE_PARENT_STYLE);
	}

	public CellStyle getNotesStyle() {
		return style(view.getStyleMilestone(), BASE_STYLE);
	}

	public CellStyle getHighlightStyle() {
		return style(view.getStyleMarked(), BASE_STYLE);
	}

	private static CellStyle style(SteelJTableFontStyle fontStyle) {
		return null == fontStyle ? null : new CellStyle(fontStyle);
	}

	private static CellStyle style(SteelJTableFontStyle fontStyle, CellStyle fallback) {
		return null == fontStyle ? fallback : new CellStyle(fontStyle);
	}

	@Override
	public String toString() {
		return view.toString();
	}

	/** The columns of a view. */
	public static class ColumnSet {
		private final LinkedList<TaskColumn> columns = new LinkedList<TaskColumn>();

		public LinkedList<TaskColumn> getAll() {
			return columns;
		}
	}
}
