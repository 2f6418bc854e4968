package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * A view of the project file (the program's {@link SteelJView}) under the names the viewer uses:
 * its name, filter, visible tasks, the number of text rows of its bars, and the font styles of
 * its cells.
 */
public class CellStyleSet extends SteelJView {

    /** The style of ordinary and of summary cells when a view gives none. */
    public static CellStyle DEFAULT = new CellStyle(STYLE_DEFAULT);
    public static CellStyle DEFAULT_SUMMARY = new CellStyle(STYLE_SUMMARY);

    public CellStyleSet(String name, boolean hasChart, boolean showInMenu) {
        super(name, hasChart, showInMenu);
    }

    /** Sets the default styles back to those of the views (ordinary and summary cells). */
    public static void init() {
        DEFAULT = new CellStyle(STYLE_DEFAULT);
        DEFAULT_SUMMARY = new CellStyle(STYLE_SUMMARY);
    }

    /** True when the view is listed among the views of the window. */
    public boolean isShown() {
        return getShowInMenu();
    }

    /** The name of the file's filter the view uses. */
    public String getFilter() {
        return getFilterName();
    }

    /** The ids of the tasks the view shows (empty when it shows them all). */
    public LinkedList<Integer> getFilterItems() {
        return getListVisibleTaskUniqueIDs();
    }

    /** The number of text rows a task's bar takes in the view. */
    public int getLevel() {
        return getNumRowsOfTextInCurrentGantt();
    }

    /** The style of a cell of a column of a task. */
    public CellStyle getStyle(int column, Integer taskId) {
        SteelJTableFontStyle style = getFontStyle(column, taskId);
        return null == style ? null : new CellStyle(style);
    }

    public CellStyle getNormalStyle() {
        return new CellStyle(getStyleNonCritical());
    }

    public CellStyle getAlternateStyle() {
        return new CellStyle(getStyleCritical());
    }

    public CellStyle getMarkedStyle() {
        return new CellStyle(getStyleMarked());
    }

    public CellStyle getSummaryStyle() {
        return new CellStyle(getStyleSummary());
    }

    public CellStyle getFlaggedStyle() {
        return new CellStyle(getStyleProjectSummary());
    }

    /**
     * The view's own column of the given SteelJ id (its title, alignment and width), or null when
     * the view does not show that column.
     */
    public ColumnInfo2 findColumn(int columnId) {
        SteelJViewColumn column = getColumn(columnId);
        if (null == column)
            return null;
        final String title = column.getTitle();
        return new ColumnInfo2(columnId, Alignment.of(column.getAlign()), column.getWidth()) {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }
}
