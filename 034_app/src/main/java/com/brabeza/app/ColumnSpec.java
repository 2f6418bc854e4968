package com.brabeza.app;

import com.brabeza.steelj.SteelJColumn;

/**
 * A column of the progress table: its title, width, alignment and the index of its value.
 */
public class ColumnSpec {

    /** The ids of the project columns the progress table shows, in its order. */
    private static final int[] columnIds = {0, 181, 1, 6, 5, 13, 18, 2, 180, 184};

    /** The titles of the progress table's columns: the names of those project columns. */
    public static final String[] titles = new String[columnIds.length];

    static {
        for (int i = 0; i < columnIds.length; i++) {
            SteelJColumn column = SteelJColumn.getColumn(columnIds[i]);
            titles[i] = (null == column) ? "" : column.getName();
        }
    }

    public final String title;
    public final int width;
    public final int alignment;
    public final int index;

    public ColumnSpec(String title, int width, int alignment, int index) {
        this.title = title;
        this.width = width;
        this.alignment = alignment;
        this.index = index;
    }
}
