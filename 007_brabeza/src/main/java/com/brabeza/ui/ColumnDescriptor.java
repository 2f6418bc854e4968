package com.brabeza.ui;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of the 007 task usage chart (the main program's UsageChartColumnData): one period of
 * the time scale, its start in milliseconds as identifier.
 */
public class ColumnDescriptor extends UsageChartColumnData {

    /** The column of the chart's model the table column shows. */
    public final int modelIndex;

    public ColumnDescriptor(String title, int width, int alignment, int index, Object identifier) {
        super(title, width, alignment, index, identifier);
        this.modelIndex = index;
    }
}
