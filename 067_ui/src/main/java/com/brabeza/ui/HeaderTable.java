package com.brabeza.ui;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * The right table of the 067/070 resource usage views (DataGridView, TablePanel): the work of
 * the resources of the left table in each period, as the 023 view's {@link DataTable} shows it.
 * A click in it clears the selection of the left table.
 */
public class HeaderTable extends DataTable {

    private final JTable leftTable;

    public HeaderTable(TablePanel panel) {
        super(((DataTableModel) panel.getTableModel()).getResourceList());
        leftTable = panel.getDataTable();
    }

    /** The 067 view's table: its periods are read through a {@link RowHeaderModel}. */
    public HeaderTable(DataGridView view) {
        super(((DataTableModel) view.getTableModel()).getResourceList());
        leftTable = view.getTable();
        headerModel = new RowHeaderModel(model);
        setModel(headerModel);
        columnModel = new ColumnModel(headerModel);
    }

    /** Shows the periods of the zoom level (0 days ... 4 months). */
    public void setZoomLevel(int level) {
        reloadColumns(level);
    }

    /** The 067 view's name of {@link #setZoomLevel(int)}. */
    public void setLevel(int level) {
        reloadColumns(level);
    }

    @Override
    public void copy() {
        copySelection();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        leftTable.clearSelection();
    }
}
