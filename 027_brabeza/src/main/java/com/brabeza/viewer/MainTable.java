package com.brabeza.viewer;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

/**
 * The table of the task usage view (its tasks and their work): one block of selected cells can be copied to the clipboard as
 * tab-separated text.
 */
public class MainTable extends JTable {

    private final SplitTablePanel owner;
    private boolean standalone = true;

    public MainTable(SplitTablePanel owner) {
        super(new DataModel());
        this.owner = owner;
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    public SplitTablePanel getOwner() {
        return owner;
    }

    /** Whether the table is the view itself or the detail pane below another view. */
    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
        getTableHeader().setReorderingAllowed(standalone);
    }

    /** Copies the selected cells (a single contiguous block). */
    public void copySelection() {
        int[] selectedRows = getSelectedRows();
        int[] selectedColumns = getSelectedColumns();
        StringBuffer buffer = new StringBuffer();
        for (int row : selectedRows) {
            for (int i = 0; i < selectedColumns.length; i++) {
                Object value = getValueAt(row, selectedColumns[i]);
                buffer.append(null == value ? "" : value.toString());
                if (i < selectedColumns.length - 1) {
                    buffer.append("\t");
                }
            }
            buffer.append("\n");
        }
        StringSelection selection = new StringSelection(buffer.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
