package com.brabeza.ui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ActiveDocument;
import com.brabeza.steelj.SteelJResource;

/**
 * The right table of a resource usage panel (HistoryTablePanel): the work of each resource of
 * the left table in each period of the document, the periods given by the level (days to
 * years).
 */
public class HeaderTableModel extends AbstractTableModel {

    private final HistoryTableModel rows;
    private int level = 0;
    private Date[] periods = new Date[0];

    public HeaderTableModel(HistoryTableModel rows) {
        this.rows = rows;
    }

    /** Reads the resources of the document. */
    public void setData(ActiveDocument document) {
        DataLoader.load(document);
        load(level);
    }

    /** Works out the periods of the level. */
    public void load(int level) {
        this.level = level;
        periods = DetailTableModel.periods(DataLoader.getStart(), DataLoader.getFinish(), level);
        fireTableStructureChanged();
    }

    public void clear() {
        periods = new Date[0];
        fireTableStructureChanged();
    }

    /** The rows follow the resource list again (after the list of the table beside it changed). */
    public void refresh() {
        fireTableDataChanged();
    }

    public ColumnInfo getColumnInfo(int column) {
        return new ColumnInfo(column, getColumnName(column));
    }

    @Override
    public int getRowCount() {
        return rows.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return Math.max(0, periods.length - 1);
    }

    @Override
    public String getColumnName(int column) {
        return DateFormats.formatDefault(periods[column]);
    }

    @Override
    public Object getValueAt(int row, int column) {
        SteelJResource resource = rows.getResource(row);
        if (null == resource || column + 1 >= periods.length) {
            return null;
        }
        double hours = DataLoader.workBetween(resource, periods[column], periods[column + 1]);
        return hours <= 0 ? null : Double.valueOf(Math.round(hours * 100) / 100.0);
    }
}
