package com.brabeza.spv;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer of the 011 main frame with the given alignment (a SwingConstants value;
 * any other value centers).
 */
public class ColumnCellRenderer extends DefaultTableCellRenderer {

    final BaseFrame owner;

    public ColumnCellRenderer(BaseFrame owner, int alignment) {
        this.owner = owner;
        switch (alignment) {
            case SwingConstants.LEFT:
            case SwingConstants.RIGHT:
            case SwingConstants.LEADING:
            case SwingConstants.TRAILING:
                setHorizontalAlignment(alignment);
                break;
            default:
                setHorizontalAlignment(SwingConstants.CENTER);
                break;
        }
    }
}
