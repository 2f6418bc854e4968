/*
 * Renders the selection dialog's table cells centred, with bold or plain text chosen for each row,
 * at each paint, from the dialog's checked array.
 */
package com.brabeza.app;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The number and date cells of the selection dialog, centred; the rows checked in bold.
 */
class SelectionCellRenderer extends DefaultTableCellRenderer {

    final SelectionDialog dialog;

    SelectionCellRenderer(SelectionDialog dialog) {
        this.dialog = dialog;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Boolean.TRUE.equals makes a null entry count as unchecked; the row index passed in is
        // used as the array index.
        boolean checked = Boolean.TRUE.equals(dialog.checked[row]);
        // One component paints every cell, so the plain branch undoes bold left over from a
        // checked row.
        setFont(getFont().deriveFont(checked ? java.awt.Font.BOLD : java.awt.Font.PLAIN));
        return this;
    }
}
