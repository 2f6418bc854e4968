package com.brabeza.ui;

/**
 * A view that can bring the row of a task into sight (the main program's Gantt.goToTaskInChart).
 */
public interface RowScroller {

    /** Marks the row of the task with the given unique ID; select also scrolls to it and selects it. */
    void scrollToRow(Integer uniqueId, boolean select);
}
