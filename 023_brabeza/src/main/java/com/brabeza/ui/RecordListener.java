package com.brabeza.ui;

/**
 * A panel that takes each loaded document and the events of its entries.
 */
public interface RecordListener {

    void load(com.brabeza.ActiveDocument document) throws OutOfMemoryError, Exception;
    void onEvent(com.brabeza.EntryListener listener);
}
