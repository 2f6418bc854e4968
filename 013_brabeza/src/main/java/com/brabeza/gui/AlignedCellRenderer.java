/*
 * Renders table cells through the default Swing renderer and then right-aligns their text, so a
 * JTable column using it shows values flush against the right edge.
 */
package com.brabeza.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class AlignedCellRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // The superclass sets the text, colours and border from the value and the selection state,
        // and alignment is applied afterwards on the same reused label, which is returned.
        super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
        setHorizontalAlignment(SwingConstants.RIGHT);

        return this;
    }

}
