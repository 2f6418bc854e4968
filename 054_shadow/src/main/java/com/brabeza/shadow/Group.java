package com.brabeza.shadow;

import java.util.LinkedList;

/**
 * A resource of the grouped resource grid with its assignments (as the main program's
 * ResourceAndAssignments); collapsed, only the resource's row is shown.
 */
public class Group {

    final GroupedTableModel model;
    private final Row row;
    private final LinkedList<Entry> entries = new LinkedList<Entry>();
    private boolean collapsed = false;

    public Group(GroupedTableModel model, Row row) {
        this.model = model;
        this.row = row;
    }

    public Row getRow() {
        return row;
    }

    public void add(Entry entry) {
        entries.add(entry);
    }

    public LinkedList<Entry> getEntries() {
        return entries;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
