package com.brabeza.config;

import com.brabeza.Record;

/**
 * Told when a record (a task) is selected in a view of the 012 version.
 */
public interface RecordSelectionListener {

    void onItemSelected(Record record);
}
