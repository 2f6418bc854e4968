/*
 * Shows the hours grid beside the list of the resource usage view. It wraps the list table's own
 * SharedModel in a RightTableModel so both tables share their rows, matches the list's row height
 * so rows line up, and refreshes the chart whenever the list's model changes.
 */
package com.brabeza.view;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/** The chart table of the resource usage view: the hours of each row per period, sharing the rows of the list. */
public class RightTable extends JTable {

    private final TablePanel2 owner;
    private final RightTableModel chartModel;
    private final CellHighlighter renderer;

    public RightTable(TablePanel2 owner) {
        this.owner = owner;
        // The cast requires that the owner's list table already exists and uses a SharedModel.
        SharedModel rows = (SharedModel) owner.getLeftTable().getModel();
        chartModel = new RightTableModel(rows);
        setModel(chartModel);
        renderer = new CellHighlighter(rows);
        // Keeps each period column at its set width instead of squeezing all columns into the
        // visible width.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRowHeight(owner.getLeftTable().getRowHeight());
        setCellSelectionEnabled(true);
        rows.addTableModelListener(e -> chartModel.fireTableDataChanged());
    }

    public TablePanel2 getOwner() {
        return owner;
    }

    /** Shows the periods of the given zoom level. */
    public void showLevel(int level) {
        // setLevel fires a structure change, which rebuilds the table's columns, so the width and
        // renderer are set again on every new column.
        chartModel.setLevel(level);
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(RightTableModel.COLUMN_WIDTH);
            column.setMinWidth(RightTableModel.COLUMN_WIDTH);
            column.setCellRenderer(renderer);
        }
        revalidate();
        repaint();
    }

    /** Copies the selected cells (hours) to the clipboard, tab separated. */
    public void copySelection() {
        StringBuilder text = new StringBuilder();
        for (int row : getSelectedRows()) {
            int[] columns = getSelectedColumns();
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    text.append('\t');
                }
                Object value = getValueAt(row, columns[i]);
                // Hours go through the chart's format, so 7.5 is copied as 7.5h; other values are
                // copied in their string form.
                text.append(value instanceof Double ? RightTableModel.formatHours((Double) value) : String.valueOf(value));
            }
            text.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }
}
