package com.brabeza.shadow;

import com.brabeza.ShadowItem;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * An entry of the shadow version's grouped resource grid: an assignment of a resource to a task,
 * shown by the task's name and the work (the assignment rows of the main program's resource
 * usage grid).
 */
public class Entry {

    private final SteelJResourceAssignment assignment;
    private final SteelJFile file;

    public Entry(SteelJResourceAssignment assignment, SteelJFile file) {
        this.assignment = assignment;
        this.file = file;
    }

    /** The resource's group header. */
    public Row getRow() {
        return new Row(assignment.getResource());
    }

    /** The task the resource works on. */
    public ShadowItem getItem() {
        return ShadowItem.of(assignment.getTask(), file);
    }

    /** The work of the assignment. */
    public Object getType() {
        return assignment.getWork();
    }
}
