package com.brabeza.spv;

import com.brabeza.ShadowSource;

/**
 * A node of the 056 version's {@link SortedNodeList}: the main program's
 * {@link SortedTaskListNode} (ordered by start date) under the name that list uses.
 */
public class ShadowNode extends SortedTaskListNode {

    public ShadowNode(ShadowSource source) {
        super(source);
    }

    /** The next node of the list, or null at its end. */
    @Override
    public ShadowNode getNext() {
        return (ShadowNode) super.getNext();
    }
}
