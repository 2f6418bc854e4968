package com.brabeza.preview;

import javax.swing.JTable;

/**
 * The resource table of the resource usage panel ({@link ResultTableModel}); selected cells can
 * be copied.
 */
public class ResultTable extends JTable {

    public ResultTable(DataPanel owner) {
        super(new ResultTableModel());
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    /** Copies the selected cells to the clipboard, tab between columns and a line a row. */
    public void copySelection() {
        CopyText.copy(this);
    }
}
