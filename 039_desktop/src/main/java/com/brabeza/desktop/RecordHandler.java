package com.brabeza.desktop;

import com.brabeza.Record;

/**
 * Told when a task name in the grid is clicked in navigation mode: shows the task's details.
 */
public interface RecordHandler {

    void add(Record record);
}
