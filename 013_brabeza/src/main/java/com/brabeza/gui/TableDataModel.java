package com.brabeza.gui;

/**
 * The time-phased columns of the 013 gui version's usage table ({@link ResultTableModel2}).
 */
public class TableDataModel extends ResultTableModel2 {

    public TableDataModel(Session2 session) {
        super(session);
    }

    /** Builds the columns again for the zoom level. */
    public void setHost(int zoomLevel) {
        reload(zoomLevel);
    }

    public ColumnDescriptor getColumnInfo(int column) {
        return getColumnDescriptor(column);
    }
}
