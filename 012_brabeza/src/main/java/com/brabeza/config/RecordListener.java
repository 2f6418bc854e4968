package com.brabeza.config;

import com.brabeza.Record;

/**
 * Told when a record (a task) of the 012 version's project changes; the {@link ListenerRegistry}
 * tells its listeners so.
 */
public interface RecordListener {

    void onItem(Record record);

    /** The registry's name for {@link #onItem}. */
    default void recordChanged(Record record) {
        onItem(record);
    }
}
