package com.brabeza.dateselect;

import com.brabeza.app.RecordTableModel;

/**
 * The model of the date selection version's table: the app version's {@link RecordTableModel}
 * (the rows of the project, each shown or filtered out by its key) under the names the table
 * calls.
 */
public class ResultModel extends RecordTableModel {

    /** Shows every row again. */
    public void clear() {
        reset();
    }

    /** The number of rows, shown or not. */
    public int getEntryCount() {
        return getRecordCount();
    }

    /** The key of the row at the model index. */
    public String getKeyAt(int index) {
        return getKey(index);
    }

    /** Shows (true) or hides the row of the key. */
    public void setValue(String key, boolean shown) {
        setVisible(key, shown);
    }

    /** Whether the row at the model index keeps its state whatever the filters. */
    public boolean isLocked(int index) {
        return isPinned(index);
    }
}
