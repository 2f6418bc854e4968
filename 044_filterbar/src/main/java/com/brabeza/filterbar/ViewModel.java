package com.brabeza.filterbar;

import java.util.LinkedList;
import java.util.List;

/**
 * The tasks a detail panel lists, under the key of what they were chosen by.
 */
public class ViewModel {

    /** Flow flag of the detail panels (false in normal runs). */
    public static boolean altFlow = false;

    private final String key;
    private final List<Callback> records;

    public ViewModel(String key, List<Callback> records) {
        this.key = key;
        this.records = new LinkedList<Callback>(records);
    }

    public String getKey() {
        return key;
    }

    public List<Callback> getRecords() {
        return records;
    }
}
