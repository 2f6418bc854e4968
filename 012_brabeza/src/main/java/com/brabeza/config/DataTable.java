package com.brabeza.config;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

/**
 * The task table of the 012 version's usage view ({@link DataModel}); one block of selected
 * cells can be copied to the clipboard as tab-separated text.
 */
public class DataTable extends JTable {

    private static final long serialVersionUID = 1L;

    final TablePanel owner;

    public DataTable(TablePanel owner) {
        super(new DataModel());
        this.owner = owner;
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    /** Copies the selected cells. */
    public void copySelection() {
        copyCells(this);
    }

    /** Copies the selected cells of the table to the clipboard, a row a line, tab between cells. */
    static void copyCells(JTable table) {
        int[] columns = table.getSelectedColumns();
        StringBuffer buffer = new StringBuffer();
        for (int row : table.getSelectedRows()) {
            for (int i = 0; i < columns.length; i++) {
                Object value = table.getValueAt(row, columns[i]);
                buffer.append(null == value ? "" : value.toString());
                if (i < columns.length - 1) {
                    buffer.append("\t");
                }
            }
            buffer.append("\n");
        }
        StringSelection selection = new StringSelection(buffer.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
