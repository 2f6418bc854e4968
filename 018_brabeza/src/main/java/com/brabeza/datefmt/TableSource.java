package com.brabeza.datefmt;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;

/**
 * The rows of a usage grid (each resource followed by its assignments) that the datefmt version's
 * chart table shows beside it: the platform version's {@link com.brabeza.platform.QueryResult}.
 */
public class TableSource extends com.brabeza.platform.QueryResult {

    public TableSource(ResourceUsageGrid grid) {
        super(grid);
    }
}
