package com.brabeza.app;

import com.brabeza.Row;

/**
 * Told when the task cell of a row is clicked.
 */
public interface RowHandler {

    void handleRow(Row row);
}
