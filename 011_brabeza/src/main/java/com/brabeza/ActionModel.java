package com.brabeza;

import com.brabeza.steelj.SteelJTableFontStyle;
import com.brabeza.steelj.SteelJView;

/**
 * The view definition a table of the 011 version draws (the schedule's {@link SteelJView} as
 * a {@link TabDefinition}), with the cell styles its rows are drawn in: critical, summary,
 * milestone, marked and ordinary rows, and the style a view gives a single cell.
 */
public class ActionModel extends TabDefinition {

    /** Style of summary rows and of ordinary rows when a view gives none. */
    public static CellStyle EXPANDED_STYLE;
    public static CellStyle DEFAULT_STYLE;

    static {
        init();
    }

    public ActionModel(SteelJView view) {
        super(view);
    }

    public ActionModel(String name, boolean hasChart, boolean showInMenu) {
        super(name, hasChart, showInMenu);
    }

    /** Sets the default row styles from the schedule's defaults. */
    public static void init() {
        EXPANDED_STYLE = new CellStyle(SteelJView.STYLE_SUMMARY);
        DEFAULT_STYLE = new CellStyle(SteelJView.STYLE_DEFAULT);
    }

    /** The view the styles are read from: the view of the file, or this definition. */
    private SteelJView styleSource() {
        return getSource() != null ? getSource() : this;
    }

    private static CellStyle of(SteelJTableFontStyle style) {
        return style == null ? null : new CellStyle(style);
    }

    /** The style the view gives the column in the row of the given unique ID, or null. */
    public CellStyle getStyle(int column, Integer rowId) {
        return of(styleSource().getFontStyle(column, rowId));
    }

    /** Rows of critical tasks. */
    public CellStyle getFlaggedStyle() {
        return of(styleSource().getStyleCritical());
    }

    /** Summary rows. */
    public CellStyle getExpandedStyle() {
        return of(styleSource().getStyleSummary());
    }

    /** Milestone rows. */
    public CellStyle getLockedStyle() {
        return of(styleSource().getStyleMilestone());
    }

    /** Marked rows. */
    public CellStyle getMarkedStyle() {
        return of(styleSource().getStyleMarked());
    }

    /** Ordinary (non-critical) rows. */
    public CellStyle getPlainStyle() {
        return of(styleSource().getStyleNonCritical());
    }
}
