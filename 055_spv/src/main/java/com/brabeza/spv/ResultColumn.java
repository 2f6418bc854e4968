package com.brabeza.spv;

import com.brabeza.platform.ColumnInfo;
import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of the 055 version's usage chart ({@link DataTable}): its model index and the
 * identifier of its table column ({@link ColumnInfo}).
 */
public class ResultColumn extends ColumnInfo {

    public ResultColumn(UsageChartColumnData column) {
        super(column);
    }
}
