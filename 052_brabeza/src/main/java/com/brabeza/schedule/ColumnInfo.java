package com.brabeza.schedule;

/**
 * A column of the period grid: a {@link Flags} column with the key of the period it shows (as
 * the main program's UsageChartColumnData).
 */
public class ColumnInfo extends Flags {

    public Object key = null;

    public ColumnInfo(String title, int width, int alignment, int index, Object key) {
        super(title, width, alignment, index);
        this.key = key;
    }
}
