package com.brabeza.spv;

import java.awt.event.MouseEvent;

import com.brabeza.Account;
import com.brabeza.ui.DataTable;
import com.brabeza.ui.TableMouseClient;
import com.brabeza.ui.TaskTableModel;

/**
 * A view whose task tables report the mouse to it (the main program's GanttGridMouseListener),
 * under the names the 017 date detail view implements; as a {@link TableMouseClient} the tables'
 * mouse listener ({@link com.brabeza.ui.AccessPolicy}) reaches it.
 */
public interface TableMouseTarget extends TableMouseClient {

    /** The model of the table shown. */
    TaskTableModel currentModel();

    /** The table shown. */
    DataTable currentTable();

    /** A click on a task: the task details open on it. */
    void applyFilter(Account entry);

    /** Whether a click on the table is taken. */
    boolean handleMousePressed(MouseEvent e);

    /** The mouse left a cell: the pointer goes back to normal. */
    boolean setDefaultCursor(MouseEvent e);

    /** The mouse moved: a hand over a cell that leads elsewhere. */
    boolean updateCursor(MouseEvent e);

    /** Scrolls to the task with the unique ID. */
    void onSelectionChanged(Integer uniqueId, boolean keepSelection);

    @Override
    default DataTable getTable() {
        return currentTable();
    }

    @Override
    default TaskTableModel getModel2() {
        return currentModel();
    }

    @Override
    default boolean isClickable(MouseEvent event) {
        return handleMousePressed(event);
    }

    @Override
    default boolean onMouseEnter(MouseEvent event) {
        return setDefaultCursor(event);
    }

    @Override
    default boolean onMouseMove(MouseEvent event) {
        return updateCursor(event);
    }

    @Override
    default void onSelection(Account task) {
        applyFilter(task);
    }
}
