package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The predecessors of a task (column 9) as the 007 version's tables read them: the main
 * program's SteelJRelationList, one {@link LinkedRecord} per link.
 */
public class ItemList {

    private final SteelJRelationList relations;

    public ItemList(SteelJRelationList relations) {
        this.relations = relations;
    }

    /** The list of the given column value (a SteelJRelationList), or null when it holds none. */
    public static ItemList of(Object value) {
        if (value instanceof ItemList) {
            return (ItemList) value;
        }
        return value instanceof SteelJRelationList ? new ItemList((SteelJRelationList) value) : null;
    }

    /** The links, in the order of the file. */
    public LinkedList<LinkedRecord> getRecords() {
        LinkedList<LinkedRecord> records = new LinkedList<LinkedRecord>();
        if (null != relations.getRelationList()) {
            for (Object relation : relations.getRelationList()) {
                records.add(new LinkedRecord((SteelJRelation) relation));
            }
        }
        return records;
    }

    public LinkedList<Item2> getItems() {
        return new LinkedList<Item2>(getRecords());
    }
}
