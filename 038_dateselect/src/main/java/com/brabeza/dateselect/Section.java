package com.brabeza.dateselect;

import java.util.Vector;

/**
 * The notes of one row of the date selection version, by the row's id (as the main program's
 * TaskData keeps a task's annotations).
 */
public class Section {

    private final int id;
    private final Vector<ColumnItem> items = new Vector<ColumnItem>();

    public Section(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Vector<ColumnItem> getItems() {
        return items;
    }

    /** Adds the note unless it is already there. */
    public void addItem(ColumnItem item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }
}
