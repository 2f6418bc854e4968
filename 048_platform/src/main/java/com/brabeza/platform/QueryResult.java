package com.brabeza.platform;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGridTableModel;

/**
 * The rows of a usage grid (each resource followed by its assignments) that a chart table shows
 * beside it: the main program's {@link ResourceUsageGridTableModel}.
 */
public class QueryResult extends ResourceUsageGridTableModel {

    /** Flow switch of the chart table; 0 in normal runs. */
    public static int verbose = 0;

    public QueryResult(ResourceUsageGrid grid) {
        super(grid);
    }
}
