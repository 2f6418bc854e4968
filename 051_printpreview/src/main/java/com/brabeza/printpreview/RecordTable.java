package com.brabeza.printpreview;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Date;

import javax.swing.JTable;

import com.brabeza.spv.io.OutMan;

/**
 * The resource table of the split table panel ({@link GridTableModel}); a block of selected cells
 * can be copied.
 */
public class RecordTable extends JTable {

    final SplitTablePanel owner;

    public RecordTable(SplitTablePanel owner) {
        super(new GridTableModel());
        this.owner = owner;
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    /** Copies the selected cells to the clipboard. */
    public void copySelection() {
        copyBlock(this);
    }

    /**
     * Copies the selected cells of a table to the clipboard as tab-separated text, one line a row,
     * as the main program's usage tables do: only one contiguous block can be copied, and dates are
     * left out.
     */
    static void copyBlock(JTable table) {
        int[] rows = table.getSelectedRows();
        int[] columns = table.getSelectedColumns();
        if (rows.length == 0 || columns.length == 0 || rows[rows.length - 1] - rows[0] != rows.length - 1
                || columns[columns.length - 1] - columns[0] != columns.length - 1) {
            OutMan.reportToUser(20, "MSG_INVALID_COPY_SELECTION");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int row : rows) {
            for (int i = 0; i < columns.length; i++) {
                Object value = table.getModel().getValueAt(row, table.convertColumnIndexToModel(columns[i]));
                if (null != value && !(value instanceof Date)) {
                    text.append(value);
                }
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
