package com.brabeza.ui;

import java.awt.event.MouseEvent;

import com.brabeza.Item;

/**
 * A view whose task table reports the mouse to it (the main program's GanttGridMouseListener),
 * under the names the 007 task table panel implements.
 */
public interface GridMouseListener {

    /** Shows the column menu at the click; true when the click is handled. */
    boolean showContextMenu(MouseEvent evt);

    boolean handleDoubleClick(MouseEvent evt);

    boolean handleSingleClick(MouseEvent evt);

    /** Opens the task detail pane on the task. */
    void insertRow(Item task);

    /** Selects the row of the task and shows it. */
    void selectRow(Item task);

    TaskTreeModel getModel();

    TableOwner getTableView();

    /** A click on the name of a task: the detail pane opens on it. */
    default void render(Item task) {
        insertRow(task);
    }
}
