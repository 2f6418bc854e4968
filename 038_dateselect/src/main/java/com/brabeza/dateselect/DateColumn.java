package com.brabeza.dateselect;

import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * A column of the time-phased chart: its period, whose start value holds in milliseconds, as a
 * string.
 */
public class DateColumn extends UsageChartColumnData {

    /** The start of the period in milliseconds, as a string. */
    public final Object value;

    public DateColumn(UsageChartColumnData column) {
        super(column.m_title, column.m_width, column.m_alignment, column.m_index, column.identifier);
        value = column.identifier;
    }
}
