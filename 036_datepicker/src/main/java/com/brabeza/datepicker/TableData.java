package com.brabeza.datepicker;

import com.brabeza.spv.gui.taskusage.TaskUsageGrid;
import com.brabeza.spv.gui.taskusage.TaskUsageGridTableModel;

/**
 * The rows of the usage grid: the main program's {@link TaskUsageGridTableModel}.
 */
public class TableData extends TaskUsageGridTableModel {

    public TableData(TaskUsageGrid grid) {
        super(grid);
    }
}
