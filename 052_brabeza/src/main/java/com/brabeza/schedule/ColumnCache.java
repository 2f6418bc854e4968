package com.brabeza.schedule;

import java.util.HashMap;

/**
 * The values of the period grid kept for each row, by the key of the period column, for the
 * zoom level they were made at.
 */
public class ColumnCache {

    final ScheduleTableModel model;
    private final HashMap<Object, Duration2>[] rows;

    @SuppressWarnings("unchecked")
    public ColumnCache(ScheduleTableModel model, int rowCount) {
        this.model = model;
        rows = new HashMap[rowCount];
        for (int i = 0; i < rowCount; i++) {
            rows[i] = new HashMap<Object, Duration2>();
        }
    }
}
