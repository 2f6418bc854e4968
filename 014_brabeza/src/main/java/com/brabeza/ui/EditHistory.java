package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.HistoryEntry;

/**
 * The changes the 014 version's document pages made, by the key of the value changed, in the
 * order they were made.
 */
public class EditHistory {

    private final LinkedList<String> keys = new LinkedList<String>();
    private final LinkedList<HistoryEntry> entries = new LinkedList<HistoryEntry>();

    public void add(String key, HistoryEntry entry) {
        keys.add(key);
        entries.add(entry);
    }

    /** The changes of the value with the given key, oldest first. */
    public LinkedList<HistoryEntry> get(String key) {
        LinkedList<HistoryEntry> found = new LinkedList<HistoryEntry>();
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).equals(key)) {
                found.add(entries.get(i));
            }
        }
        return found;
    }

    public int size() {
        return entries.size();
    }

    public void clear() {
        keys.clear();
        entries.clear();
    }
}
