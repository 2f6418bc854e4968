package com.brabeza.schedule;

/**
 * A view with a chart whose layout can be reset.
 */
public interface ChartPanel {

    /** Lays the chart out again from its first row. */
    void reset(int firstRow);
}
