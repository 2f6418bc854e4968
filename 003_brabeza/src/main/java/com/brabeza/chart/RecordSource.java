package com.brabeza.chart;

/**
 * The rows a column filter of the chart version offers values from: a table of the version's
 * views.
 */
public interface RecordSource {

    int getRowCount();

    Object getValueAt(int row, int column);
}
