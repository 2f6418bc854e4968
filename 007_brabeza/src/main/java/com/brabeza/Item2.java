package com.brabeza;

import com.brabeza.steelj.SteelJRelation;

/**
 * A link from a task to one of its predecessors, as the 007 version's task table reads it (the
 * main program's SteelJRelation).
 */
public class Item2 {

    protected final SteelJRelation relation;

    public Item2(SteelJRelation relation) {
        this.relation = relation;
    }

    /** The predecessor task. */
    public Item getItem() {
        Object task = relation.getSteeljTask();
        return task instanceof Item ? (Item) task : null;
    }

    public SteelJRelation getRelation() {
        return relation;
    }
}
