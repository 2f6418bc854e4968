package com.brabeza.desktop;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer of the number columns (IDs, work) of the task detail panel's tables: right aligned.
 */
public class DetailsCellRenderer extends DefaultTableCellRenderer {

    public DetailsCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
