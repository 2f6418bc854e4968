package com.brabeza.preview;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

/**
 * Copies the selected cells of a table to the clipboard as text: a tab between the columns, a
 * line a row (as the main program's Edit › Copy).
 */
final class CopyText {

    private CopyText() {
    }

    static void copy(JTable table) {
        StringBuilder text = new StringBuilder();
        int[] columns = table.getSelectedColumns();
        for (int row : table.getSelectedRows()) {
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
