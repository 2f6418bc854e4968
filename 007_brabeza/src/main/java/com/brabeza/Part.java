package com.brabeza;

/**
 * One part of a task of the 007 tables: the task and one of its resource assignments.
 */
public class Part {

    private final Item item;
    private final Assignment assignment;

    public Part(Item item, Assignment assignment) {
        this.item = item;
        this.assignment = assignment;
    }

    public Item getItem() {
        return item;
    }

    public Assignment getAssignment() {
        return assignment;
    }
}
