package com.brabeza.datefmt;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * The chart of a usage view (one column per period of the zoom level beside the grid rows): the
 * platform version's {@link com.brabeza.platform.ResultTableModel} under the names the datefmt
 * version's table calls.
 */
public class ResultTableModel extends com.brabeza.platform.ResultTableModel {

    private static final long serialVersionUID = 1L;

    public ResultTableModel(TableSource rows) {
        super(rows);
    }

    /** Builds the columns of the zoom level (0 days to 4 years). */
    public void loadTable(int scale) {
        update(scale);
    }

    @Override
    public ColumnInfo getColumnInfo(int column) {
        return new ColumnInfo((UsageChartColumnData) getColumnAt(column));
    }
}
