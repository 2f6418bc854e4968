package com.brabeza.ui;

/**
 * What a click on a row of the 014 task table does: a click selects the task of the row (its
 * details are shown); the icon in front of a task with sub-tasks opens the row's menu.
 */
public class SortHelper {

    /** Selects the task of a model row in the view. */
    public static void sort(TaskTableModel model, int modelRow, int modelColumn, TableView view) {
        com.brabeza.Account task = model.rowAt(modelRow);
        if (task != null) {
            view.select(task);
        }
    }

    /** Whether the row at the view position has sub-tasks (and so an icon to click). */
    public static boolean isSortable(TaskTableModel model, DataTable table, int viewRow, int viewColumn) {
        return viewRow >= 0 && viewColumn >= 0 && model.hasChildren(model.toModelRow(viewRow));
    }
}
