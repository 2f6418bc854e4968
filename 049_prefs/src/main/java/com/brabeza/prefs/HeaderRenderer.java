package com.brabeza.prefs;

/**
 * Draws the cells of a usage chart: the platform version's
 * {@link com.brabeza.platform.CellRenderer}.
 */
public class HeaderRenderer extends com.brabeza.platform.CellRenderer {

    public HeaderRenderer(ResultTableModel model) {
        super(model);
    }
}
