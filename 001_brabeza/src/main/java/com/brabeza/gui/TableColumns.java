package com.brabeza.gui;

/**
 * The column titles and kinds of the 001 version's usage grid ({@link ScheduleTable}): the gui
 * version's {@link ColumnNames} under the names the grid uses.
 */
final class TableColumns {

    /** The column titles, by column number. */
    static final String[] columnNames = ColumnNames.names;

    private TableColumns() {
    }

    /** The kind of a column (1 the task name, 2 a date, else other). */
    static int columnTypeOf(int column) {
        return ColumnNames.kindOf(column);
    }
}
