package com.brabeza.prefs;

import com.brabeza.datefmt.ColumnInfo;
import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * The chart of a usage view (one column per period of the zoom level beside the grid rows): the
 * platform version's {@link com.brabeza.platform.ResultTableModel} under the names the prefs
 * version's table calls.
 */
public class ResultTableModel extends com.brabeza.platform.ResultTableModel {

    public ResultTableModel(QueryResult rows) {
        super(rows);
    }

    /** Builds the columns of the zoom level (0 days to 4 years). */
    public void setColumnStart(int scale) {
        update(scale);
    }

    @Override
    public ColumnInfo getColumnInfo(int column) {
        return new ColumnInfo((UsageChartColumnData) getColumnAt(column));
    }
}
