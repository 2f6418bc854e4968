package com.brabeza.ui;

/**
 * The data side of a chart view, which prints as a report page: its period level (see
 * ReportPeriod) and the stepping between levels.
 */
public interface ChartDataSource extends ReportPage {

    /** The period level the chart sums its values to. */
    int getStateValue();

    void setMode(int mode);

    /** Steps the period one level finer (true) or coarser (false). */
    void setActive(boolean finer);
}
