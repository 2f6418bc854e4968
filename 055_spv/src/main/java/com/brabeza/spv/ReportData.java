package com.brabeza.spv;

import com.brabeza.platform.QueryResult;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;

/**
 * The rows of a usage grid (each resource followed by its assignments) that the 055 version's
 * usage chart ({@link DataTable}) shows beside it: {@link QueryResult}, the main program's
 * ResourceUsageGridTableModel.
 */
public class ReportData extends QueryResult {

    private static final long serialVersionUID = 1L;

    /** Flow flag of the chart table (0 in normal runs). */
    public static int guardFlag = 0;

    public ReportData(ResourceUsageGrid grid) {
        super(grid);
    }
}
