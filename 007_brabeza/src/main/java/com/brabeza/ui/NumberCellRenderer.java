package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligns the numbers of the 007 detail tables.
 */
public class NumberCellRenderer extends DefaultTableCellRenderer {

    public NumberCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
