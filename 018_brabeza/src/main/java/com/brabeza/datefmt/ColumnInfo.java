package com.brabeza.datefmt;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of a usage chart (its model index and the identifier of its table column): the
 * platform version's {@link com.brabeza.platform.ColumnInfo}.
 */
public class ColumnInfo extends com.brabeza.platform.ColumnInfo {

    public ColumnInfo(UsageChartColumnData column) {
        super(column);
    }
}
