package com.brabeza.ui;

import com.brabeza.Account;

/**
 * What Enter, "+" and "-" do on a cell of a task table: Enter on the name opens the task detail,
 * on a date the date detail; a summary row's outline can be opened or closed where its icon is.
 */
public class CellEditor {

    private CellEditor() {
    }

    /** True when the cell is the name cell of a summary row, whose outline can be toggled. */
    public static boolean canToggle(TaskTableModel model, DataTable table, int viewRow, int viewColumn) {
        if (viewRow < 0 || viewColumn < 0) {
            return false;
        }
        int modelRow = model.toModelRow(viewRow);
        return 1 == table.convertColumnIndexToModel(viewColumn) && model.hasChildren(modelRow);
    }

    /** Opens the detail of the cell's task or date. */
    public static void startEditing(TaskTableModel model, int modelRow, int modelColumn, TableView view) {
        Account task = model.rowAt(modelRow);
        if (null == task) {
            return;
        }
        Object value = model.getCellValue(modelRow, modelColumn);
        if (value instanceof java.util.Date) {
            MainFrame.showView(6, new CalendarData((java.util.Date) value, TimeUnit2.DAY));
            return;
        }
        model.setCurrentItem(task);
        MainFrame.showView(5, new TextViewData(task, view));
    }
}
