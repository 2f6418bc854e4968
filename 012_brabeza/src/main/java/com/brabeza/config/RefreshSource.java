package com.brabeza.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Query;
import com.brabeza.Record;
import com.brabeza.steelj.SteelJColumn;

/**
 * The rows of a result table of the 012 version: the tasks of the open project as records, of
 * which the table shows those its filter includes; summary rows stay shown. A column's model
 * index is the SteelJ column id it shows.
 */
public class RefreshSource extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** The SteelJ column of the summary flag. */
    private static final int SUMMARY_COLUMN = 7;

    private final List<Record> records = new ArrayList<Record>();
    private final Set<Integer> excluded = new HashSet<Integer>();
    private final List<Record> shown = new ArrayList<Record>();

    /** Reads the records of the open project again and includes them all. */
    public void resetFilter() {
        records.clear();
        excluded.clear();
        Query project = SPVFrame.getRecordMap();
        if (null != project) {
            records.addAll(project.getRecords());
        }
        update();
    }

    public int getRecordCount() {
        return records.size();
    }

    public Record getRecord(int index) {
        return records.get(index);
    }

    /** Whether the record is one the filter does not hide (a summary row). */
    public boolean isPinned(int index) {
        return Boolean.TRUE.equals(records.get(index).getField(SUMMARY_COLUMN));
    }

    /** Includes or hides the record of the id. */
    public void setIncluded(Integer id, boolean included) {
        boolean changed = included ? excluded.remove(id) : excluded.add(id);
        if (changed) {
            update();
        }
    }

    /** The record shown in the row of the table. */
    public Record getRowRecord(int row) {
        return shown.get(row);
    }

    private void update() {
        shown.clear();
        for (Record record : records) {
            if (!excluded.contains(record.getId())) {
                shown.add(record);
            }
        }
        fireTableDataChanged();
    }

    public int getRowCount() {
        return shown.size();
    }

    public int getColumnCount() {
        return SteelJColumn.COLUMN_COUNT;
    }

    public Object getValueAt(int row, int column) {
        return shown.get(row).getField(column);
    }
}
