package com.brabeza.preview;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Contract;
import com.brabeza.steelj.SteelJColumn;

/**
 * The rows of a task table of the preview version: one task (a Contract) a row, in the order of
 * the project. A model column is a SteelJ column number (as in the main program's Gantt grid), so
 * the value of a cell is the task's value of that column.
 */
public class DataModel extends AbstractTableModel {

    private final Vector<Contract> entries = new Vector<Contract>();

    /** Shows the tasks. */
    public void setEntries(Vector<Contract> tasks) {
        entries.clear();
        if (null != tasks) {
            entries.addAll(tasks);
        }
        fireTableDataChanged();
    }

    public int getRowCount() {
        return entries.size();
    }

    public int getColumnCount() {
        return SteelJColumn.COLUMN_COUNT;
    }

    @Override
    public String getColumnName(int column) {
        SteelJColumn steeljColumn = SteelJColumn.getColumn(column);
        return (null == steeljColumn) ? "" : steeljColumn.getName();
    }

    public Object getValueAt(int row, int column) {
        return getField(toModelRow(row), column);
    }

    /** The model row of a row of the table: the table shows the rows in the model's order. */
    public int toModelRow(int viewRow) {
        return viewRow;
    }

    /** The unique ID of the task of a row of the table, or null outside the rows. */
    public Integer getRowId(int viewRow) {
        int row = toModelRow(viewRow);
        return (row < 0 || row >= entries.size()) ? null : (Integer) entries.get(row).check(181);
    }

    /** The task of a model row. */
    public Contract getEntry(int row) {
        return entries.get(row);
    }

    /** The value of the SteelJ column of the task of a model row (e.g. 8 its outline level). */
    public Object getField(int row, int column) {
        return entries.get(row).check(column);
    }
}
