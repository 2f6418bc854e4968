package com.brabeza.viewer;

/**
 * The work chart of the task usage view ({@link SideTableModel} beside the task table), with the
 * columns of its zoom level.
 */
public class ViewTableModel extends SideTableModel {

    public ViewTableModel(DataModel rows) {
        super(rows);
    }

    /** Switches to the periods of the zoom level. */
    public void loadView(int level) {
        if (null == SPVFrame.getActiveDocument()) {
            return;
        }
        setDocument(SPVFrame.getActiveDocument());
        setLevel(level);
    }

    /** The column of the given index: its model index and name. */
    public ColumnSpec getColumnSpec(int column) {
        return new ColumnSpec(column, getColumnName(column));
    }
}
