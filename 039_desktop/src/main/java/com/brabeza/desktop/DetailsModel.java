package com.brabeza.desktop;

import com.brabeza.Record;

/**
 * The task grid of the desktop window as its detail panel reads it: rows by unique id.
 */
public class DetailsModel {

    private final RecordTableModel model;

    public DetailsModel(RecordTableModel model) {
        this.model = model;
    }

    /** The model row of the task with the unique id, or -1. */
    public int indexOfId(Integer id) {
        return model.indexOfId(id);
    }

    public Record getRecord(int row) {
        return model.getRecord(row);
    }

    /** Whether the task with the unique id passes the grid's filter. */
    public boolean isVisibleId(Integer id) {
        return model.isVisibleId(id);
    }
}
