package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.CellMatcher;

/**
 * Renderer of the resource usage chart cells: work right aligned, resource rows bold and periods
 * in which a resource works more than its calendar day allows shown in red. Keeps the loaded file
 * whose working time decides that.
 */
public class CellHighlighter extends DefaultTableCellRenderer {

    private static CellMatcher matcher;

    /** The file the shown work belongs to. */
    public static void setMatcher(CellMatcher document) {
        matcher = document;
    }

    public static CellMatcher getMatcher() {
        return matcher;
    }

    private final SharedModel rows;

    public CellHighlighter(SharedModel rows) {
        this.rows = rows;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        boolean resourceRow = rows.isResourceRow(row);
        setFont(resourceRow ? getFont().deriveFont(java.awt.Font.BOLD) : getFont().deriveFont(java.awt.Font.PLAIN));
        if (!isSelected) {
            setBackground(resourceRow ? new Color(255, 255, 204) : Color.WHITE);
            setForeground(Color.BLACK);
            if (resourceRow && value instanceof Double && table.getModel() instanceof RightTableModel) {
                RightTableModel model = (RightTableModel) table.getModel();
                if ((Double) value > model.getCapacityHours(column) + 0.01) {
                    setForeground(Color.RED);
                }
            }
        }
        if (value instanceof Double) {
            double hours = (Double) value;
            setText(hours == 0 ? "" : RightTableModel.formatHours(hours));
        }
        return this;
    }
}
