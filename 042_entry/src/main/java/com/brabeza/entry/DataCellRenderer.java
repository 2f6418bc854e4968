package com.brabeza.entry;

import com.brabeza.datepicker.ColumnHeaderRenderer;

/**
 * Paints the cells of the usage chart: the datepicker version's {@link ColumnHeaderRenderer} (the
 * main program's task usage chart renderer).
 */
public class DataCellRenderer extends ColumnHeaderRenderer {

    public DataCellRenderer(DataTableModel model) {
        super(model);
    }
}
