package com.brabeza.datepicker;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of the usage chart: its model index and its identifier (the start of its period).
 */
public class ColumnInfo {

    public final int modelIndex;
    public final Object identifier;

    public ColumnInfo(UsageChartColumnData column) {
        this.modelIndex = column.m_index;
        this.identifier = column.identifier;
    }
}
