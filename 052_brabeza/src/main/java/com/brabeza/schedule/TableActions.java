package com.brabeza.schedule;

import com.brabeza.DetailResultValue;
import com.brabeza.Licensing;

/**
 * What a click on a cell of a task table does: a cell of a column that leads elsewhere shows the
 * task's detail; the outline icon of a summary task is the place to expand or collapse it.
 */
public class TableActions {

    /** Follows the cell of the model's row and column (a column ID) clicked in selection mode. */
    public static void performAction(EntryTableModel model, int row, int column, TableHost host, String columnId) {
        DetailResultValue entry = model.getEntry(row);
        if (null == entry || entry.isHeader() || !Licensing.isAllowed(column)) {
            return;
        }
        host.setValue(entry);
    }

    /** True when the row shown (a summary task) can be expanded or collapsed. */
    public static boolean isActionable(EntryTableModel model, ItemTable table, int row, int column) {
        if (row < 0 || column < 0) {
            return false;
        }
        return model.isExpandable(model.mapToModelRow(row));
    }
}
