/*
 * Table cell renderer that keeps DefaultTableCellRenderer's handling of text, colours and
 * selection and right-aligns the text.
 */
package com.brabeza.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
final class RightAlignRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, // render cell
                isSelected, hasFocus, row, column);

        // The alignment is set on each call because the one label this renderer returns is reused
        // for every cell it paints.
        setHorizontalAlignment(SwingConstants.RIGHT); // right align text
        return this;
    }
}
