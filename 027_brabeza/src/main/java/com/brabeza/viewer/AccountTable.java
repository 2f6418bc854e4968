package com.brabeza.viewer;

import com.brabeza.Account;

/**
 * The names of the task table's columns (the Gantt view's {@link RecordTableModel}), which the
 * search results page writes above the values it found, and the task it finds by name.
 */
public interface AccountTable {

    String getColumnName(int column);

    /** The first task (not a summary) of the given name, or null. */
    Account findByName(String name);
}
