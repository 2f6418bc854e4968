package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The cells of the resource sheet: each column aligned by its kind of value (numbers and costs
 * right), the name underlined as a link; a click on a name in navigate mode shows the
 * resource's usage.
 */
public class ColumnHeaderMouseHandler extends MouseAdapter implements TableCellRenderer {

    private final DataTableModel model;
    private final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

    public ColumnHeaderMouseHandler(DataTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        ColumnDefinition definition = model.getColumnDefinition(table.convertColumnIndexToModel(column));
        renderer.setHorizontalAlignment(0 == definition.type ? DefaultTableCellRenderer.LEFT : DefaultTableCellRenderer.RIGHT);
        if (definition.isNavigable() && null != value) {
            renderer.setText("<html><u>" + value + "</u></html>");
        }
        return renderer;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (MainFrame.isToggleClick(e)) {
            DataTablePanel.handleRowClick(e);
        }
    }
}
