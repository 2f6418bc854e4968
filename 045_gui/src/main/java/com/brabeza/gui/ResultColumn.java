package com.brabeza.gui;

/**
 * A column of the 045 gui version's task usage table ({@link ColumnDescriptor}), with the titles of
 * the task usage grid.
 */
public class ResultColumn extends ColumnDescriptor {

    /** The titles of the columns, in model order. */
    public static final String[] titles = ColumnNames.names;

    public ResultColumn(String title, int width, int alignment, int index) {
        super(title, width, alignment, index);
    }
}
