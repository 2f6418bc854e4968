package com.brabeza.ui;

/**
 * The header of a period column of the 067 usage chart (RowHeaderModel): its start in
 * milliseconds, as text.
 */
public class TaskRow {

    public final Object value;

    public TaskRow(Object value) {
        this.value = value;
    }
}
