package com.brabeza;

import com.brabeza.steelj.SteelJRelation;

/**
 * A predecessor link as the 007 version's task detail tables list it: the ID and unique ID of the
 * linked task and the kind of link (start-start, finish-finish, start-finish, else finish-start).
 */
public class LinkedRecord extends Item2 {

    public static final int TYPE_BLOCKS = SteelJRelation.START_START;
    public static final int TYPE_CHILD = SteelJRelation.FINISH_FINISH;
    public static final int TYPE_PARENT = SteelJRelation.START_FINISH;
    public static final int TYPE_FOLLOWS = SteelJRelation.FINISH_START;

    public LinkedRecord(SteelJRelation relation) {
        super(relation);
    }

    /** The ID of the linked task. */
    public Integer getId() {
        return relation.getTaskIDValue();
    }

    /** The unique ID of the linked task. */
    public Integer getParentId() {
        return relation.getTaskUniqueIDValue();
    }

    public int getType() {
        return relation.getType();
    }
}
