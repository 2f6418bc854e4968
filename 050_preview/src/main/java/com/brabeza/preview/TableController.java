package com.brabeza.preview;

import java.awt.event.MouseEvent;

/**
 * The owner of a task table, as its mouse handler ({@link TableMouseHandler}) asks it: its table
 * and model, the row to select, its pop-up menu, and whether an event is its own.
 */
public interface TableController {

    DataTable getTable();

    DataModel getModel();

    /** Selects the row of the task with the unique ID; scroll brings it into view. */
    void selectRow(Integer uniqueId, boolean scroll);

    /** Whether the event happened inside the owner (so leaving the table is not leaving it). */
    boolean containsEvent(MouseEvent event);

    /** Shows the owner's pop-up menu at the event. */
    void showPopup(MouseEvent event);

    /** Whether the owner handles the mouse move itself (then the cursor is left alone). */
    boolean isHoverBlocked(MouseEvent event);
}
