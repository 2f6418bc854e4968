package com.brabeza.support;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Date;

import javax.swing.JTable;

/**
 * The left table of the usage view (see {@link ReportData}): the resources of the open file.
 */
public class MainTable extends JTable {

    final TablePanel owner;

    public MainTable(TablePanel owner) {
        super(new ReportData());
        this.owner = owner;
        setRowHeight(19);
        setCellSelectionEnabled(true);
    }

    /** Copies the selected cells to the clipboard as tab-separated text; dates are left out. */
    public void copySelection() {
        int[] rows = getSelectedRows();
        int[] columns = getSelectedColumns();
        StringBuffer buffer = new StringBuffer();
        for (int row : rows) {
            for (int j = 0; j < columns.length; j++) {
                Object value = getModel().getValueAt(row, convertColumnIndexToModel(columns[j]));
                if (null != value && !(value instanceof Date)) {
                    buffer.append(value);
                }
                if (j < columns.length - 1) {
                    buffer.append("\t");
                }
            }
            buffer.append("\n");
        }
        StringSelection selection = new StringSelection(buffer.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
