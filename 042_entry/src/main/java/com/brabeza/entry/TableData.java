package com.brabeza.entry;

import com.brabeza.spv.gui.taskusage.TaskUsageGrid;

/**
 * The rows of the usage grid: the datepicker version's {@link com.brabeza.datepicker.TableData}
 * (the main program's task usage grid model).
 */
public class TableData extends com.brabeza.datepicker.TableData {

    /** Flow counter of the usage chart (0 in normal runs). */
    public static int counter = 0;

    public TableData(TaskUsageGrid grid) {
        super(grid);
    }
}
