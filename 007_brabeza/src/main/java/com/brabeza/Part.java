package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * One part of a task of the 007 tables: the task and one of its resource assignments (the main
 * program's SteelJResourceAssignment), with the names that version's task usage table reads.
 */
public class Part {

    private final Item item;
    private final SteelJResourceAssignment assignment;

    public Part(Item item, SteelJResourceAssignment assignment) {
        this.item = item;
        this.assignment = assignment;
    }

    /** The parts of the task, one per assignment of the given list (its getParts()); null for none. */
    public static LinkedList<Part> of(Item item, List<?> assignments) {
        if (assignments == null) {
            return null;
        }
        LinkedList<Part> parts = new LinkedList<Part>();
        for (Object assignment : assignments) {
            if (assignment instanceof Part) {
                parts.add((Part) assignment);
            } else if (assignment instanceof SteelJResourceAssignment) {
                parts.add(new Part(item, (SteelJResourceAssignment) assignment));
            }
        }
        return parts;
    }

    public Item getItem() {
        return item;
    }

    /** The task the resource is assigned to. */
    public Item getParent() {
        return item;
    }

    /** The assignment of a part: the main program's assignment, known by its resource. */
    public static class Assignment {

        private final SteelJResourceAssignment source;

        Assignment(SteelJResourceAssignment source) {
            this.source = source;
        }

        /** The unique ID of the resource assigned. */
        public Integer getId() {
            return source.getResourceUniqueID();
        }

        public SteelJResourceAssignment getSource() {
            return source;
        }
    }

    public Assignment getAssignment() {
        return new Assignment(assignment);
    }

    /** The resource assigned. */
    public SteelJResource getOwner() {
        return assignment.getResource();
    }

    /** The work of the assignment. */
    public SteelJDuration getTitle() {
        return assignment.getWork();
    }

    /** The start of the assignment. */
    public Date getDescription() {
        return assignment.getStart();
    }

    /** The finish of the assignment. */
    public Date getComment() {
        return assignment.getFinish();
    }
}
