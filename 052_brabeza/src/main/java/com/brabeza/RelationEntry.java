/*
 * Pairs an MPXJ Relation with a TaskRow and exposes the relation's numeric type code, plus the
 * row's unique id and first-column value. The static codes let callers classify getRelationType
 * results without using RelationType.
 */
package com.brabeza;

import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;

import org.jetbrains.annotations.NotNull;

public class RelationEntry {

    // numeric codes of the MPXJ relation types
    public                 static final int finishToFinish = RelationType.FINISH_FINISH.getValue();
    public                 static final int finishToStart  = RelationType.FINISH_START.getValue();
    public                 static final int startToFinish  = RelationType.START_FINISH.getValue();
    public                 static final int startToStart   = RelationType.START_START.getValue();
    Relation relation = null;
    TaskRow  node     = null;

    RelationEntry(@NotNull final Relation relation, @NotNull final TaskRow node) {
        this.relation = relation;
        this.node     = node;
    }

    public TaskRow getNode() {
        return node;
    }

    public int getNodeValue() { // value of the node's first column
        return (int) node.getColumnValue(0);
    }

    /**
     * Returns the row's unique id rather than counting anything.
     */
    public int getNodeCount() {
        return node.getUniqueId();
    }

    /**
     * Compare the result with the static codes above, for example finishToStart for a
     * finish-to-start link.
     */
    public int getRelationType() {
        return relation.getType().getValue();
    }
}
