package com.brabeza.datepicker;

import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.gui.taskusage.TaskUsageChartTableModel;

/**
 * The model of the usage chart: the main program's {@link TaskUsageChartTableModel} under the
 * names the copyable table calls.
 */
public class TableDataModel extends TaskUsageChartTableModel {

    public TableDataModel(TableData data) {
        super(data);
    }

    /** Builds the columns again for the scale. */
    public void reload(int scale) {
        update(scale);
    }

    /** The model index and identifier of a chart column. */
    public ColumnInfo getColumnInfo(int column) {
        return new ColumnInfo((UsageChartColumnData) getColumnAt(column));
    }
}
