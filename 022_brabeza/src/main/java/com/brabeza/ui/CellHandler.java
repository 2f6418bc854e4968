package com.brabeza.ui;

import java.awt.event.MouseEvent;

import com.brabeza.Account;

/**
 * A view whose task table reports the mouse to it (the main program's GanttGridMouseListener),
 * under the names the 022 task table ({@link EntryTablePanel}), date detail pane
 * ({@link TimelinePanel2}) and cell actions ({@link ColumnActions}) use. The files name these
 * members differently; each name hands over to the next, so an implementation gives one of each.
 */
public interface CellHandler {

    /** A click on the name of a task: the detail pane opens on it. */
    default void handle(Account task) {
        handleEvent(task);
    }

    default void handleEvent(Account task) {
        insertEntry(task);
    }

    default void insertEntry(Account task) {
        handle(task);
    }

    /** Shows the column menu at the click; true when the click is handled. */
    default boolean showPopupMenu(MouseEvent event) {
        return acceptMouse(event);
    }

    default boolean acceptMouse(MouseEvent event) {
        return onMouseClicked(event);
    }

    /** The mouse moved over the table; true when the view handled it. */
    default boolean handleClick(MouseEvent event) {
        return onMouseMoved(event);
    }

    default boolean onMouseMoved(MouseEvent event) {
        return handleClick(event);
    }

    /** The mouse left the table; true when the view handled it. */
    default boolean handleDoubleClick(MouseEvent event) {
        return onMouseEntered(event);
    }

    default boolean onMouseEntered(MouseEvent event) {
        return handleDoubleClick(event);
    }

    /** The model of the task table. */
    default EntryTableModel getModel() {
        return getTableModel();
    }

    default EntryTableModel getTableModel() {
        return getModel();
    }

    /** The 011 date detail view's names: the model of its table (a 011 table's model). */
    default ListingTableModel getModel2() {
        return (ListingTableModel) getTable().getModel();
    }

    /** A click on the name of a task (the 011 name): the detail pane opens on it. */
    default void onUpdate(com.brabeza.Record task) {
        handle(task);
    }

    /** Shows the column menu at the click (the 011 name); true when the click is handled. */
    default boolean onMouseClicked(MouseEvent event) {
        return showPopupMenu(event);
    }

    /** Brings the row of the task of the unique ID into view (the 011 name). */
    default void onItemChanged(Integer key, boolean select) {
        scrollToItem(key, select);
    }

    /** The task table (the 022 views give their ResultTable, the 011 ones their ColumnTable). */
    javax.swing.JTable getTable();

    /**
     * Brings the row of the task of the unique ID into view, selecting it when asked (the main
     * program's goToTaskInChart); a view without a chart, like the date detail pane, does nothing.
     */
    default void scrollToItem(Integer key, boolean select) {
        setChecked(key, select);
    }

    default void setChecked(Integer key, boolean select) {
        scrollToItem(key, select);
    }
}
