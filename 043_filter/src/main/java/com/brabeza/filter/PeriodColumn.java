package com.brabeza.filter;

import javax.swing.SwingConstants;

import com.brabeza.Alignment;
import com.brabeza.Column;

/**
 * A column of the usage chart: one period, with its title, width, alignment (a SwingConstants
 * value), index and the key its cells are looked up by (as the main program's
 * UsageChartColumnData).
 */
public class PeriodColumn extends Column {

    /** The key of the column's values: the period's start in milliseconds. */
    final String key;
    private final String title;

    public PeriodColumn(String title, int width, int alignment, int index, String key) {
        super(index, alignmentOf(alignment), width);
        this.title = title;
        this.key = key;
    }

    @Override
    public String getTitle() {
        return title;
    }

    private static Alignment alignmentOf(int alignment) {
        switch (alignment) {
            case SwingConstants.LEFT:
                return Alignment.LEFT;
            case SwingConstants.CENTER:
                return Alignment.CENTER;
            default:
                return Alignment.RIGHT;
        }
    }
}
