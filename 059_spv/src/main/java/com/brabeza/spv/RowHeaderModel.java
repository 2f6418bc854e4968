package com.brabeza.spv;

import com.brabeza.ProjectWindow;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartTableModel;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGridTableModel;

/**
 * The cells of the usage chart of the 059 version's resource usage view ({@link ResultsPanel}):
 * the main program's {@link ResourceUsageChartTableModel}, whose rows follow the grid's. A cleared
 * chart shows no rows until the next load.
 */
public class RowHeaderModel extends ResourceUsageChartTableModel {

    private static final long serialVersionUID = 1L;

    private boolean cleared = false;

    public RowHeaderModel(ResourceUsageGridTableModel gridModel) {
        super(gridModel);
    }

    /** Loads the chart's data for the project. */
    public void load(ProjectWindow project) {
        cleared = false;
        retrieveData(project.getFile());
    }

    /** Empties the chart until the next load. */
    public void clear() {
        cleared = true;
    }

    @Override
    public int getRowCount() {
        return cleared ? 0 : super.getRowCount();
    }
}
