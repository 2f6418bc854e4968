package com.brabeza.datepicker;

import com.brabeza.spv.gui.taskusage.TaskUsageChartCellRenderer;

/**
 * Paints the cells of the usage chart: the main program's {@link TaskUsageChartCellRenderer}.
 */
public class ColumnHeaderRenderer extends TaskUsageChartCellRenderer {

    public ColumnHeaderRenderer(TableDataModel model) {
        super(model);
    }
}
