package com.brabeza.details;

import com.brabeza.BaseColumnInfo;
import com.brabeza.spv.gui.taskusage.TaskUsageGridColumnData;

/**
 * A column of the details version's task usage table: its title, width, alignment and model index,
 * with the titles of the main program's task usage grid.
 */
public class ColumnInfo extends BaseColumnInfo {

    /** The titles of the nine columns: ID, name, work, duration, start, finish, outline number and level, summary. */
    public static final String[] titles = TaskUsageGridColumnData.COLUMN_NAMES;

    public ColumnInfo(String title, int width, int alignment, int index) {
        super(title, width, alignment, index);
    }
}
