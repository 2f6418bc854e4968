package com.brabeza.schedule;

import java.util.Date;

import com.brabeza.DetailResultValue;

/**
 * A node of a {@link SortedList} (the main program's SortedTaskListNode): a task and the next
 * node, the nodes ordered by the tasks' start dates.
 */
public class SortedListNode {

    private final DetailResultValue value;
    private SortedListNode next = null;

    public SortedListNode(DetailResultValue value) {
        this.value = value;
    }

    public DetailResultValue getValue() {
        return value;
    }

    public SortedListNode getNext() {
        return next;
    }

    public void setNext(SortedListNode next) {
        this.next = next;
    }

    /** Negative, zero or positive as this task starts before, with or after the other's. */
    public int compareWith(SortedListNode other) {
        if (null == other) {
            return 0;
        }
        Object start = value.getValue(2);
        Object otherStart = other.value.getValue(2);
        if (!(start instanceof Date) || !(otherStart instanceof Date)) {
            return 0;
        }
        return ((Date) start).compareTo((Date) otherStart);
    }
}
