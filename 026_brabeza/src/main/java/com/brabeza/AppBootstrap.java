package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJView;

/**
 * A view definition of a project file (a page of the 026 version's main window): the main
 * program's {@link SteelJView} under the names that version calls, with its row styles.
 */
public class AppBootstrap extends SteelJView {

	/** The style of the plain rows and of the rows with subtasks when the file gives none. */
	public static CellStyle defaultStyle = new CellStyle(STYLE_DEFAULT);
	public static CellStyle expandableStyle = new CellStyle(STYLE_SUMMARY);

	public AppBootstrap(String name, boolean hasChart, boolean showInMenu) {
		super(name, hasChart, showInMenu);
	}

	/** Sets the default row styles back to the main program's default styles. */
	public static void init() {
		defaultStyle = new CellStyle(STYLE_DEFAULT);
		expandableStyle = new CellStyle(STYLE_SUMMARY);
	}

	/** True when the view is listed in the menus. */
	public boolean isVisible() {
		return getShowInMenu();
	}

	/** The name of the view's filter. */
	public String getFilter() {
		return getFilterName();
	}

	/** The unique IDs of the tasks the view lists, when it lists them one by one. */
	public LinkedList<Integer> getFilterList() {
		LinkedList<Integer> ids = new LinkedList<Integer>();
		if (getListVisibleTaskUniqueIDs() != null) {
			ids.addAll(getListVisibleTaskUniqueIDs());
		}
		return ids;
	}

	/** The number of text lines of a row. */
	public int getLevel() {
		return getNumRowsOfTextInCurrentGantt();
	}

	/** The style of a cell the file formats on its own, or null. */
	public CellStyle getColumnStyle(int column, Integer rowUniqueId) {
		SteelJTableFontStyle style = getFontStyle(column, rowUniqueId);
		return (style == null) ? null : new CellStyle(style);
	}

	public CellStyle getHighlightStyle() {
		return new CellStyle(getStyleMarked());
	}

	public CellStyle getExpandedStyle() {
		return new CellStyle(getStyleSummary());
	}

	public CellStyle getSelectedStyle() {
		return new CellStyle(getStyleCritical());
	}

	public CellStyle getFlaggedStyle() {
		return new CellStyle(getStyleMilestone());
	}

	public CellStyle getPlainStyle() {
		return new CellStyle(getStyleNonCritical());
	}
}
