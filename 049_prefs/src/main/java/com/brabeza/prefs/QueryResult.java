package com.brabeza.prefs;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;

/**
 * The rows of a usage grid that a chart table shows beside it: the platform version's
 * {@link com.brabeza.platform.QueryResult}, with the flow switch of the prefs version's table.
 */
public class QueryResult extends com.brabeza.platform.QueryResult {

    /** Flow switch of the chart table; false in normal runs. */
    public static boolean flag = false;

    public QueryResult(ResourceUsageGrid grid) {
        super(grid);
    }
}
