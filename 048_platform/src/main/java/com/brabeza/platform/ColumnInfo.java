package com.brabeza.platform;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of a usage chart: its model index and the identifier of its table column.
 */
public class ColumnInfo {

    public final int modelIndex;
    public final Object identifier;

    public ColumnInfo(UsageChartColumnData column) {
        this.modelIndex = column.m_index;
        this.identifier = column.identifier;
    }
}
