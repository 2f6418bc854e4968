package com.brabeza.schedule;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer of the number columns (IDs, units) of the task detail pane's tables: right aligned.
 */
class ValueCellRenderer extends DefaultTableCellRenderer {

    ValueCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
