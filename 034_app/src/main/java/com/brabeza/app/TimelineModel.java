package com.brabeza.app;

import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartTableModel;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGridTableModel;

/**
 * The model of a time-scaled usage chart: the main program's {@link ResourceUsageChartTableModel}
 * under the names the app version's date cell renderer calls. A row's state is 1 for a resource
 * row, 2 for an assignment row.
 */
public class TimelineModel extends ResourceUsageChartTableModel {

    public static final int RESOURCE_ROW = 1;
    public static final int ASSIGNMENT_ROW = 2;

    public TimelineModel(ResourceUsageGridTableModel gridModel) {
        super(gridModel);
    }

    /** The states of the rows: the model itself. */
    public TimelineModel getRowStates() {
        return this;
    }

    public int getState(int row) {
        return (null != getGridModel().isResourceRow(row)) ? RESOURCE_ROW : ASSIGNMENT_ROW;
    }

    /** The column with its date. */
    public TimeColumn getColumn(int column) {
        return new TimeColumn((UsageChartColumnData) getColumnAt(column));
    }
}
