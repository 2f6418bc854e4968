/*
 * Holds one row per linked task, rebuilt by loadRows, which looks each reference ID up in the open
 * document and fires a full data change so the registered RelationsPanel refreshes. The columns
 * are fixed by a table of column indexes whose names come from ColumnInfo.
 */
package com.brabeza.schedule;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ColumnInfo;
import com.brabeza.DetailResultValue;

/**
 * The successors of the task shown in the task detail pane: ID, name and unique ID of each task
 * the task links to.
 */
public class SuccessorTableModel extends AbstractTableModel {

    /**
     * loadRows fills each row's cells in this order, so changing these indexes means changing that
     * too.
     */
    private static final int[] COLUMNS = { 0, 1, 181 };

    private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

    public SuccessorTableModel(RelationsPanel panel) {
        addTableModelListener(panel);
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int column) {
        return ColumnInfo.forIndex(COLUMNS[column]).getName();
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Out-of-range rows give null rather than throwing.
        return (row >= 0 && row < rows.size()) ? rows.get(row).get(column) : null;
    }

    /** The successors of this task (none without a task). */
    public void loadRows(DetailResultValue task) {
        rows.clear();
        if (null != task && null != task.getRefIds() && null != BaseFrame.getDocument()) {
            for (Integer uniqueId : task.getRefIds()) {
                DetailResultValue successor = BaseFrame.getDocument().getEntryById(uniqueId);
                // Reference IDs the document cannot resolve are skipped, so there may be fewer
                // rows than IDs.
                if (null != successor) {
                    Vector<Object> row = new Vector<Object>();
                    row.add(successor.getValue(0));
                    row.add(successor.getName());
                    row.add(uniqueId);
                    rows.add(row);
                }
            }
        }
        fireTableDataChanged();
    }
}
