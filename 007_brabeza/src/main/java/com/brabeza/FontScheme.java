package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJView;

/**
 * The view definition of a table (the 007 ui files' name for the schedule's {@link SteelJView}):
 * its name, whether it has a chart beside the table, and its font styles.
 */
public class FontScheme {

    /** Style of summary rows and of ordinary rows when a view gives none. */
    public static FontStyle SUMMARY_STYLE;
    public static FontStyle DEFAULT_STYLE;

    protected final SteelJView view;

    static {
        initialize();
    }

    public FontScheme(SteelJView view) {
        this.view = view;
    }

    public FontScheme(String name, boolean hasChart, boolean showInMenu) {
        this(new SteelJView(name, hasChart, showInMenu));
    }

    /** Sets the default row styles from the schedule's defaults. */
    public static void initialize() {
        SUMMARY_STYLE = FontStyle.of(SteelJView.STYLE_SUMMARY);
        DEFAULT_STYLE = FontStyle.of(SteelJView.STYLE_DEFAULT);
    }

    public SteelJView getView() {
        return view;
    }

    public String getName() {
        return view.getName();
    }

    /** Whether the table has a chart beside it. */
    public boolean isSplitView() {
        return view.hasChart();
    }

    public String getFilterName() {
        return view.getFilterName();
    }

    /** The style the view gives the column in the row of the given unique ID, or null. */
    public FontStyle getColumnStyle(int column, int rowId) {
        return FontStyle.of(view.getFontStyle(column, rowId));
    }

    public FontStyle getCriticalStyle() {
        return FontStyle.of(view.getStyleCritical());
    }

    public FontStyle getSummaryStyle() {
        return FontStyle.of(view.getStyleSummary());
    }

    public FontStyle getMarkedStyle() {
        return FontStyle.of(view.getStyleMarked());
    }

    public FontStyle getEmphasizedStyle() {
        return FontStyle.of(view.getStyleMilestone());
    }

    public FontStyle getNormalStyle() {
        return FontStyle.of(view.getStyleNonCritical());
    }

    @Override
    public String toString() {
        return getName();
    }

    /** The filter the view shows its tasks with (its name; "" for none). */
    public String getQuery() {
        String filter = view.getFilterName();
        return filter == null ? "" : filter;
    }

    /** The tasks the view lists by unique ID (empty when it lists them all). */
    public java.util.LinkedList<Integer> getSelectionList() {
        java.util.LinkedList<Integer> ids = view.getListVisibleTaskUniqueIDs();
        return ids == null ? new java.util.LinkedList<Integer>() : ids;
    }

    /** Whether the view is offered in the view column. */
    public boolean isVisible() {
        return view.getShowInMenu();
    }

    private int level = 1;

    /** The outline level the view's table shows down to. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The columns of a view, as the 007 task tables read them. */
    public static class ColumnSet {

        private final LinkedList<Column> columns = new LinkedList<Column>();

        ColumnSet(SteelJView view) {
            if (view != null && view.getColumnList() != null) {
                for (com.brabeza.steelj.SteelJViewColumn column : view.getColumnList().getList()) {
                    columns.add(toColumn(column));
                }
            }
        }

        public LinkedList<Column> getColumns() {
            return columns;
        }
    }

    /** The columns the view shows, in order. */
    public ColumnSet getColumnSet() {
        return new ColumnSet(view);
    }

    /** The view's column showing the given SteelJ column, or null when it shows none. */
    public Column getColumn(int columnId) {
        com.brabeza.steelj.SteelJViewColumn column = view.getColumn(columnId);
        return column == null ? null : toColumn(column);
    }

    private static Column toColumn(com.brabeza.steelj.SteelJViewColumn column) {
        return new Column(column.getSteelJId(), Alignment.of(column.getAlign()), column.getWidth());
    }
}
