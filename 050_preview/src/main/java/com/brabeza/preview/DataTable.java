package com.brabeza.preview;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * A task table of the preview version: it shows the SteelJ columns it is given (each
 * TableColumn's model index and identifier is its SteelJ column number), the first of them being
 * the column whose cells carry the row's icon.
 */
public class DataTable extends JTable {

    private final String iconColumnId;

    public DataTable(DataModel model, int[] columns) {
        super(model);
        setAutoCreateColumnsFromModel(false);
        while (getColumnCount() > 0) {
            removeColumn(getColumnModel().getColumn(0));
        }
        for (int column : columns) {
            TableColumn tableColumn = new TableColumn(column);
            tableColumn.setIdentifier(Integer.toString(column));
            tableColumn.setHeaderValue(model.getColumnName(column));
            addColumn(tableColumn);
        }
        iconColumnId = (columns.length > 0) ? Integer.toString(columns[0]) : "";
    }

    /** The identifier of the column whose cells show the row's icon. */
    public String getIconColumnId() {
        return iconColumnId;
    }
}
