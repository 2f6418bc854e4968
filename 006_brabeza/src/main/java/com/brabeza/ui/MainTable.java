package com.brabeza.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

/**
 * The left table of the resource usage view (see MainTableModel); clicking a resource in
 * navigate mode shows its resource sheet row.
 */
public class MainTable extends JTable {

    final SplitTablePanel owner;

    public MainTable(SplitTablePanel owner) {
        super(new MainTableModel());
        this.owner = owner;
        setRowHeight(19);
        setCellSelectionEnabled(true);
    }

    /** Copies the selected cells as tab-separated text. */
    public void copySelection() {
        copyCells(this);
    }

    static void copyCells(JTable table) {
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        StringBuilder text = new StringBuilder();
        for (int row : rows) {
            for (int i = 0; i < columns.length; i++) {
                Object value = table.getValueAt(row, columns[i]);
                text.append(null == value ? "" : value.toString());
                if (i < columns.length - 1) {
                    text.append('\t');
                }
            }
            text.append('\n');
        }
        StringSelection selection = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
