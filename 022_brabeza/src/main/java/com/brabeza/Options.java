package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * A page (view) of the main window as the 022 version names it: a view definition of the project
 * file ({@link AppBootstrap}, a steelj.SteelJView: name, chart, menu entry, filter, columns) under
 * the names that version uses. A page made from a view of the file reads everything from that
 * view; a page made from a name is one of the window's own default pages.
 */
public class Options extends AppBootstrap {

	/** The view of the file the page shows, or null for one of the window's own pages. */
	private final SteelJView view;

	public Options(String name, boolean hasChart, boolean showInMenu) {
		super(name, hasChart, showInMenu);
		this.view = null;
	}

	/** The page of a view of the file. */
	public Options(SteelJView view) {
		super(view.getName(), view.hasChart(), view.getShowInMenu());
		this.view = view;
	}

	/** The pages of the given views of a file. */
	public static LinkedList<Options> of(LinkedList<SteelJView> views) {
		LinkedList<Options> pages = new LinkedList<Options>();
		if (null != views) {
			for (SteelJView v : views) {
				pages.add((v instanceof Options) ? (Options) v : new Options(v));
			}
		}
		return pages;
	}

	/** The name of the filter the page opens with. */
	public String getFilterText() {
		String filter = getFilterName();
		return (null == filter) ? "" : filter;
	}

	/** True when the page shows the chart beside its table (the table is split). */
	public boolean supportsSplit() {
		return hasChart();
	}

	/** How many lines of text a row of the page takes. */
	public int getPageType() {
		return Math.max(1, getLevel());
	}

	/** The columns of the page, in their order. */
	public ColumnSet getColumnSet() {
		ColumnSet set = new ColumnSet();
		if (null != getColumnList()) {
			for (SteelJViewColumn column : getColumnList().getList()) {
				set.columns.add(ResultColumn.of(column));
			}
		}
		return set;
	}

	/** The column of the page with the given SteelJ column id, or null. */
	public ResultColumn getColumn(int columnId) {
		SteelJViewColumn column = (null == getColumnList()) ? null : getSteelJColumn(columnId);
		return (null == column) ? null : ResultColumn.of(column);
	}

	private SteelJViewColumn getSteelJColumn(int columnId) {
		return (null == view) ? super.getColumn(columnId) : view.getColumn(columnId);
	}

	@Override
	public String getName() {
		return (null == view) ? super.getName() : view.getName();
	}

	@Override
	public boolean getShowInMenu() {
		return (null == view) ? super.getShowInMenu() : view.getShowInMenu();
	}

	@Override
	public String getFilterName() {
		return (null == view) ? super.getFilterName() : view.getFilterName();
	}

	@Override
	public boolean hasChart() {
		return (null == view) ? super.hasChart() : view.hasChart();
	}

	@Override
	public ColumnList getColumnList() {
		return (null == view) ? super.getColumnList() : view.getColumnList();
	}

	@Override
	public LinkedList<Integer> getListVisibleTaskUniqueIDs() {
		return (null == view) ? super.getListVisibleTaskUniqueIDs() : view.getListVisibleTaskUniqueIDs();
	}

	@Override
	public int getNumRowsOfTextInCurrentGantt() {
		return (null == view) ? super.getNumRowsOfTextInCurrentGantt() : view.getNumRowsOfTextInCurrentGantt();
	}

	@Override
	public SteelJTableFontStyle getFontStyle(int steeljColumnID, Integer rowUniqueID) {
		return (null == view) ? super.getFontStyle(steeljColumnID, rowUniqueID) : view.getFontStyle(steeljColumnID, rowUniqueID);
	}

	@Override
	public SteelJTableFontStyle getStyleCritical() {
		return (null == view) ? super.getStyleCritical() : view.getStyleCritical();
	}

	@Override
	public SteelJTableFontStyle getStyleMarked() {
		return (null == view) ? super.getStyleMarked() : view.getStyleMarked();
	}

	@Override
	public SteelJTableFontStyle getStyleMilestone() {
		return (null == view) ? super.getStyleMilestone() : view.getStyleMilestone();
	}

	@Override
	public SteelJTableFontStyle getStyleNonCritical() {
		return (null == view) ? super.getStyleNonCritical() : view.getStyleNonCritical();
	}

	@Override
	public SteelJTableFontStyle getStyleProjectSummary() {
		return (null == view) ? super.getStyleProjectSummary() : view.getStyleProjectSummary();
	}

	@Override
	public SteelJTableFontStyle getStyleSummary() {
		return (null == view) ? super.getStyleSummary() : view.getStyleSummary();
	}

	@Override
	public int getTableWidth() {
		return (null == view) ? super.getTableWidth() : view.getTableWidth();
	}

	@Override
	public ViewTypes getType() {
		return (null == view) ? super.getType() : view.getType();
	}

	@Override
	public String toString() {
		return (null == view) ? super.toString() : view.toString();
	}

	/** The columns of a page. */
	public static class ColumnSet {
		private final LinkedList<ResultColumn> columns = new LinkedList<ResultColumn>();

		public LinkedList<ResultColumn> getColumns() {
			return columns;
		}
	}
}
