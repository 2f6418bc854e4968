package com.brabeza.gui;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import com.brabeza.ColumnInfo;

/**
 * The grid of a task view: a table over a {@link RecordTableModel} whose columns are added one by
 * one from the view's column list (the model's column numbers are the SteelJ column ids).
 */
public class ColumnTable extends JTable {

    public ColumnTable() {
        super(new RecordTableModel());
        setAutoCreateColumnsFromModel(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /** A grid whose column headers are made higher by the given number of pixels. */
    public ColumnTable(int headerAdjustment) {
        this();
        getTableHeader().setPreferredSize(new java.awt.Dimension(
                getTableHeader().getPreferredSize().width, getTableHeader().getPreferredSize().height + headerAdjustment));
    }

    /** The grid's model (a {@link RecordTableModel}). */
    @Override
    public RecordTableModel getModel() {
        return (RecordTableModel) super.getModel();
    }

    public RecordTableModel getRecordModel() {
        return getModel();
    }

    /** Takes every column out of the grid. */
    public void clearColumns() {
        while (getColumnModel().getColumnCount() > 0) {
            removeColumn(getColumnModel().getColumn(0));
        }
    }

    public void addModelColumn(TableColumn column) {
        addColumn(column);
    }

    /** Adds the column, with its width when the view gives one. */
    public void addColumnInfo(ColumnInfo info) {
        TableColumn column = getRecordModel().createColumn(info.getId());
        if (info.getWidth() > 0) {
            column.setPreferredWidth(info.getWidth());
        }
        addColumn(column);
    }

    public void appendColumn(ColumnInfo info) {
        addColumnInfo(info);
    }

    /** Shows the rows the filter bar lets through. */
    public void applyView(boolean onlyApply, EventFilterToolBar filterBar) {
        getRecordModel().applyFilter(onlyApply, filterBar);
        revalidate();
        repaint();
    }

    /** Applies the filter bar's filter (the 013 version's name of {@link #onChanged}). */
    public void update(boolean onlyApply, EventFilterToolBar filterBar) {
        onChanged(onlyApply, filterBar);
    }

    public void onChanged(boolean onlyApply, EventFilterToolBar filterBar) {
        applyView(onlyApply, filterBar);
    }

    /** Same as {@link #applyView}. */
    public void applyFilter(boolean onlyApply, EventFilterToolBar filterBar) {
        applyView(onlyApply, filterBar);
    }

    /** The identifier of the column that shows the task names (with the outline icons), or "" when none does. */
    public String getIconColumnId() {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            if (column.getModelIndex() == 1) {
                return String.valueOf(column.getIdentifier());
            }
        }
        return "";
    }
}
