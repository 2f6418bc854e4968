package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJBarStyleMap;
import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * A view of the project file (its name, filter, columns and text styles) as the gui version of the
 * viewer names it: a steelj.SteelJView (as {@link Flags}). One made from a view of the file answers
 * with that view.
 */
public class Catalog extends Flags {

	/** Style of ordinary rows and of rows that can be expanded when no view gives one. */
	public static final TextStyle defaultStyle = toTextStyle(SteelJView.STYLE_DEFAULT);
	public static final TextStyle defaultExpandableStyle = toTextStyle(SteelJView.STYLE_SUMMARY);

	private final SteelJView view;

	public Catalog(String name, boolean hasChart, boolean showInMenu) {
		super(name, hasChart, showInMenu);
		this.view = null;
	}

	/** The view of the file under this name. */
	public Catalog(SteelJView view) {
		super(view.getName(), view.hasChart(), view.getShowInMenu());
		this.view = view;
	}

	/** Makes the shared text style table ready before the first view is shown. */
	public static void initialize() {
		toTextStyle(SteelJView.STYLE_DEFAULT);
	}

	/** The views of a file as Catalogs (a Catalog in the list stays as it is). */
	@SuppressWarnings("rawtypes")
	public static LinkedList<Catalog> listOf(LinkedList views) {
		LinkedList<Catalog> catalogs = new LinkedList<Catalog>();
		if (null != views) {
			for (Object view : views) {
				catalogs.add(view instanceof Catalog ? (Catalog) view : new Catalog((SteelJView) view));
			}
		}
		return catalogs;
	}

	static TextStyle toTextStyle(SteelJTableFontStyle style) {
		if (null == style) {
			return null;
		}
		return TextStyle.getOrCreate(style.getFontName(), style.getFontSize(), style.isBold(),
				style.isItalic(), style.isUnderline(), style.getTextColor());
	}

	/** True when the view is listed in the view menu. */
	public boolean isVisible() {
		return getShowInMenu();
	}

	/** True when the view shows a chart beside its table. */
	public boolean showsTimeline() {
		return hasChart();
	}

	/** The name of the view's filter, which the grid applies again when its own filter is reset. */
	public String getDefaultIndex() {
		return getFilterName();
	}

	/** The name of the view's filter under the 013 version's name (as getDefaultIndex). */
	public String getFilter() {
		return getDefaultIndex();
	}

	/** The name of the view's filter. */
	public String getColumnSpec() {
		return getFilterName();
	}

	/** Unique ids of the tasks the view shows. */
	public LinkedList<Integer> getColumnIds() {
		return getListVisibleTaskUniqueIDs();
	}

	/** Lines of text in a row of the view's table. */
	public int getLevel() {
		return getNumRowsOfTextInCurrentGantt();
	}

	/** The view's columns. */
	public Catalog getColumnSet() {
		return this;
	}

	/** The columns of the view, in their order. */
	public LinkedList<ColumnInfo> getColumns() {
		LinkedList<ColumnInfo> columns = new LinkedList<ColumnInfo>();
		for (SteelJViewColumn column : getColumnList().getList()) {
			columns.add(toColumnInfo(column));
		}
		return columns;
	}

	/** The column shown at the position, or null when there is none. */
	public ColumnInfo getColumnInfo(int position) {
		LinkedList<SteelJViewColumn> list = getColumnList().getList();
		if (position < 0 || position >= list.size()) {
			return null;
		}
		return toColumnInfo(list.get(position));
	}

	private static ColumnInfo toColumnInfo(SteelJViewColumn column) {
		return new ColumnInfo(column.getSteelJId(), Alignment.of(column.getAlign()), column.getWidth());
	}

	/** The text style of a cell of the column in the task's row. */
	public TextStyle getStyle(int column, Integer rowUniqueId) {
		return toTextStyle(getFontStyle(column, rowUniqueId));
	}

	public TextStyle getFlaggedStyle() {
		return toTextStyle(getStyleCritical());
	}

	public TextStyle getExpandableStyle() {
		return toTextStyle(getStyleSummary());
	}

	public TextStyle getMarkedStyle() {
		return toTextStyle(getStyleMarked());
	}

	public TextStyle getAlternateStyle() {
		return toTextStyle(getStyleMilestone());
	}

	public TextStyle getDefaultStyle() {
		return toTextStyle(getStyleNonCritical());
	}

	@Override
	public int getNumRowsOfTextInCurrentGantt() {
		return null == view ? super.getNumRowsOfTextInCurrentGantt() : view.getNumRowsOfTextInCurrentGantt();
	}

	@Override
	public SteelJTableFontStyle getFontStyle(int steeljColumnID, Integer rowUniqueID) {
		return null == view ? super.getFontStyle(steeljColumnID, rowUniqueID) : view.getFontStyle(steeljColumnID, rowUniqueID);
	}

	@Override
	public SteelJTableFontStyle getStyleCritical() {
		return null == view ? super.getStyleCritical() : view.getStyleCritical();
	}

	@Override
	public SteelJTableFontStyle getStyleMarked() {
		return null == view ? super.getStyleMarked() : view.getStyleMarked();
	}

	@Override
	public SteelJTableFontStyle getStyleMilestone() {
		return null == view ? super.getStyleMilestone() : view.getStyleMilestone();
	}

	@Override
	public SteelJTableFontStyle getStyleNonCritical() {
		return null == view ? super.getStyleNonCritical() : view.getStyleNonCritical();
	}

	@Override
	public SteelJTableFontStyle getStyleProjectSummary() {
		return null == view ? super.getStyleProjectSummary() : view.getStyleProjectSummary();
	}

	@Override
	public SteelJTableFontStyle getStyleSummary() {
		return null == view ? super.getStyleSummary() : view.getStyleSummary();
	}

	@Override
	public SteelJBarStyleMap getMapBarStyles() {
		return null == view ? super.getMapBarStyles() : view.getMapBarStyles();
	}

	@Override
	public int getTableWidth() {
		return null == view ? super.getTableWidth() : view.getTableWidth();
	}

	@Override
	public ViewTypes getType() {
		return null == view ? super.getType() : view.getType();
	}

	@Override
	public String getFilterName() {
		return null == view ? super.getFilterName() : view.getFilterName();
	}

	@Override
	public ColumnList getColumnList() {
		return null == view ? super.getColumnList() : view.getColumnList();
	}

	@Override
	public LinkedList<Integer> getListVisibleTaskUniqueIDs() {
		return null == view ? super.getListVisibleTaskUniqueIDs() : view.getListVisibleTaskUniqueIDs();
	}

	@Override
	public SteelJViewColumn getColumn(int colSteelJId) {
		return null == view ? super.getColumn(colSteelJId) : view.getColumn(colSteelJId);
	}

	@Override
	public String toString() {
		return null == view ? super.toString() : view.toString();
	}
}
