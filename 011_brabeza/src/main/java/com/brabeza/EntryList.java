package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;

/**
 * The links of a task to its predecessors as the 011 tables read them: the schedule's
 * {@link SteelJRelationList}.
 */
public class EntryList extends SteelJRelationList {

    public EntryList(List relations, int offset, SteelJFile file) {
        super(relations, offset, file);
    }

    /** The links of the list. */
    public LinkedList<SteelJRelation> getEntries() {
        return getRelationList();
    }
}
