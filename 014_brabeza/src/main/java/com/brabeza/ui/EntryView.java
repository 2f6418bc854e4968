package com.brabeza.ui;

/**
 * A view of the 014 version told when an entry of an editor tab changed.
 */
public interface EntryView {

    void update(boolean full, EditorEntry entry);
}
