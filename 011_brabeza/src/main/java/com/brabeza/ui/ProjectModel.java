/*
 * Gives a table with a focused row two extra sets of names for the same seven operations.
 * Implementers write only the seven abstract members here. Each default method, whether one of the
 * task detail pane's names or a HasActiveTask override, calls straight through to exactly one of
 * them and adds no logic.
 */
package com.brabeza.ui;

import com.brabeza.Record;
import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.steelj.SteelJTask;

/**
 * A 011 table with an active row (the main program's {@link HasActiveTask}): the task detail
 * pane follows it and steps through its rows.
 */
public interface ProjectModel extends HasActiveTask {

    /**
     * Focuses the row holding the given task; selectRecord and setActiveTask(Object) both end
     * here.
     */
    void setFocusedObject(Object task);

    void setFocusedRow(int row);

    int getFocusedRow();

    Record getFocusedEntry();

    /**
     * nextEntry and previousEntry return the entry stepped to; getNextActivity/nextActiveTask and
     * their previous twins hand that result on unchanged.
     */
    Record nextEntry();

    Record previousEntry();

    boolean isNavigable();

    /** The 011 task detail pane's names of the members above. */
    default void setSelection(int row) {
        setFocusedRow(row);
    }

    default int getSelection() {
        return getFocusedRow();
    }

    default Record getSelectedActivity() {
        return getFocusedEntry();
    }

    default Record getNextActivity() {
        return nextEntry();
    }

    default Record getPreviousActivity() {
        return previousEntry();
    }

    default boolean isReady() {
        return isNavigable();
    }

    default void selectRecord(Record record) {
        setFocusedObject(record);
    }

    @Override
    default void setActiveTask(Object task) {
        setFocusedObject(task);
    }

    @Override
    default void setActiveTask(int row) {
        setFocusedRow(row);
    }

    /**
     * A Record is returned where a SteelJTask is declared, so this compiles only because Record is
     * a SteelJTask type.
     */
    @Override
    default SteelJTask activeTask() {
        return getFocusedEntry();
    }

    @Override
    default int activeTaskIndex() {
        return getFocusedRow();
    }

    @Override
    default SteelJTask nextActiveTask() {
        return nextEntry();
    }

    @Override
    default SteelJTask prevActiveTask() {
        return previousEntry();
    }

    @Override
    default boolean isActiveTaskViewVisible() {
        return isNavigable();
    }
}
