package com.brabeza.desktop;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The cell renderer of the desktop version's task grid: the value with the alignment of its
 * column's definition, the rows the file marks highlighted on a light background.
 */
public class AlignedRenderer extends DefaultTableCellRenderer {

    private static final Color HIGHLIGHT = new Color(255, 255, 204);

    final RecordTableModel model;

    public AlignedRenderer(RecordTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());
        if (!isSelected) {
            int modelRow = (row < 0) ? -1 : model.toModelRow(row);
            setBackground((modelRow >= 0 && model.isHighlighted(modelRow)) ? HIGHLIGHT : table.getBackground());
        }
        return this;
    }
}
