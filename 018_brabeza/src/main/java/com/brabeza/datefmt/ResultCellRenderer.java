package com.brabeza.datefmt;

/**
 * Draws the cells of a usage chart: the platform version's
 * {@link com.brabeza.platform.CellRenderer}.
 */
public class ResultCellRenderer extends com.brabeza.platform.CellRenderer {

    private static final long serialVersionUID = 1L;

    public ResultCellRenderer(ResultTableModel model) {
        super(model);
    }
}
