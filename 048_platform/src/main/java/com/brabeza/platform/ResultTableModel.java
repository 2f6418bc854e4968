package com.brabeza.platform;

import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartTableModel;

/**
 * The chart of a usage view: one column per period of the zoom level beside the grid rows (the
 * main program's {@link ResourceUsageChartTableModel}).
 */
public class ResultTableModel extends ResourceUsageChartTableModel {

    public ResultTableModel(QueryResult rows) {
        super(rows);
    }

    /** The index and identifier of the column. */
    public ColumnInfo getColumnInfo(int column) {
        return new ColumnInfo((UsageChartColumnData) getColumnAt(column));
    }
}
