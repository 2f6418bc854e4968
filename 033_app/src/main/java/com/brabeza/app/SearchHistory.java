package com.brabeza.app;

import java.util.HashMap;

/**
 * The texts searched for, by column: the last search of each column.
 */
public class SearchHistory extends HashMap<Integer, String> {

    public void record(int column, String text) {
        put(column, text);
    }
}
