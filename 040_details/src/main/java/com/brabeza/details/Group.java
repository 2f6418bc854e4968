package com.brabeza.details;

import java.util.LinkedList;

import com.brabeza.Cell;
import com.brabeza.Tag;

/**
 * A resource of the grouped usage table with its assignments (as the main program's
 * ResourceAndAssignments); collapsed, only the resource's row is shown.
 */
public class Group {

    final GroupedTableModel model;
    private final Tag tag;
    private final LinkedList<Cell> cells = new LinkedList<Cell>();
    private boolean collapsed = false;

    public Group(GroupedTableModel model, Tag tag) {
        this.model = model;
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }

    public void addCell(Cell cell) {
        cells.add(cell);
    }

    public LinkedList<Cell> getCells() {
        return cells;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
