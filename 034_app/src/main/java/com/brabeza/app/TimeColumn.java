package com.brabeza.app;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of a time-scaled chart: its date, as the text of its time in milliseconds.
 */
public class TimeColumn {

    public final String value;

    public TimeColumn(UsageChartColumnData column) {
        value = String.valueOf(column.identifier);
    }
}
