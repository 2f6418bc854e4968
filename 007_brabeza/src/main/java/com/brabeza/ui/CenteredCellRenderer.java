package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer of the 007 main window with the given alignment (a SwingConstants
 * value; any other value centers).
 */
public class CenteredCellRenderer extends DefaultTableCellRenderer {

    final MainWindow owner;

    public CenteredCellRenderer(MainWindow owner, int alignment) {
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
