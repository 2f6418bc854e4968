package com.brabeza.support;

import com.brabeza.ui.ColumnModel;

/**
 * Renders the work cells of the usage view: hours, right aligned, in red over a full working day
 * (the ui version's {@link ColumnModel}).
 */
public class ColumnRenderer extends ColumnModel {

    public ColumnRenderer(ReportTableModel model) {
        super(model);
    }
}
