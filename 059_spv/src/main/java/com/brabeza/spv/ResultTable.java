package com.brabeza.spv;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;

/**
 * The grid of the 059 version's resource usage view ({@link ResultsPanel}): the main program's
 * {@link ResourceUsageGrid}, its rows read through a {@link ResultDataModel}.
 */
public class ResultTable extends ResourceUsageGrid {

    private static final long serialVersionUID = 1L;

    public ResultTable(ResultsPanel panel) {
        super(new UsageViewLink(panel));
    }

    /**
     * Builds the grid as the main program does, then reads its rows through a ResultDataModel.
     * The grid models keep their rows in shared fields, so both show the same rows.
     */
    @Override
    public void initializeTable() {
        super.initializeTable();
        setModel(new ResultDataModel(this));
    }

    /** Copies the selected cells to the clipboard. */
    public void copySelection() {
        copyActionPerformed();
    }
}
