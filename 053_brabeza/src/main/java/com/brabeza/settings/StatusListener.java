/*
 * Receives notices when processing starts and finishes, updates about a record within a list, and
 * lists of results.
 */
package com.brabeza.settings;

import com.brabeza.Record;
import com.brabeza.Result;

import java.util.List;

public interface StatusListener {
    void onStart();
    void onFinish();
    void onItemsUpdated(Record item, List<Record> items);
    void onResults(List<Result> results);
}
