package com.brabeza.dateselect;

import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.gui.taskusage.TaskUsageChartTableModel;
import com.brabeza.spv.gui.taskusage.TaskUsageGridTableModel;

/**
 * The time-phased chart of the date selection version: the main program's
 * {@link TaskUsageChartTableModel}, one column a period, under the names its renderer calls.
 */
public class Report extends TaskUsageChartTableModel {

    public Report(TaskUsageGridTableModel gridModel) {
        super(gridModel);
    }

    /** The states of the rows (see getState). */
    public Report getRowStates() {
        return this;
    }

    /** The state of the grid row: 0 collapsed, 1 expanded, 2 an assignment, 3 a milestone. */
    public int getState(int row) {
        return getGridModel().getTaskExpandedState(row);
    }

    /** The period of the column. */
    public DateColumn getColumnData(int column) {
        return new DateColumn((UsageChartColumnData) getColumnAt(column));
    }

    /** The scale of the chart (0 weeks of days). */
    public int getViewMode() {
        return getScale();
    }
}
