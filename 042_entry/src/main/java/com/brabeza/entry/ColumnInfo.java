package com.brabeza.entry;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of the usage chart: its model index and its identifier (the datepicker version's
 * {@link com.brabeza.datepicker.ColumnInfo}).
 */
public class ColumnInfo extends com.brabeza.datepicker.ColumnInfo {

    public ColumnInfo(UsageChartColumnData column) {
        super(column);
    }
}
