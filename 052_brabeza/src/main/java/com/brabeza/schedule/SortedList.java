/*
 * Keeps DetailResultValue nodes in a singly linked list ordered by SortedListNode.compareWith;
 * size counts insertions since the last clear.
 */
package com.brabeza.schedule;

import com.brabeza.DetailResultValue;

/**
 * Linked list of values that is kept sorted on insertion.
 * 
 */
public class SortedList {
	
	SortedListNode head = null;
	int size = 0;
	
	public void insert(DetailResultValue value) {
		int stateCode = LocalizedStrings.stateCode;
    	SortedListNode newNode = new SortedListNode(value);
    	if(null == head) {
    		head = newNode;
    		if(stateCode == 0) {
    			size++;
    			return;
    		}
    	}
    	SortedListNode next = head;
    	SortedListNode previous = null;
    	while (true) {
    		SortedListNode target;
    		SortedListNode linked;
    		link: {
    			if (next != null) {
    				target = newNode;
    				linked = next;
    				if (stateCode != 0) {
    					break link;
    				}
    				// Passing nodes that compare at or below the new one puts equal values after
    				// existing ones; inserting 2 into 1, 3 stops at 3 and links 1 to 2 to 3.
    				if (target.compareWith(linked) >= 0) {
    					previous = next;
    					next = next.getNext();
    					if (stateCode == 0) {
    						continue;
    					}
    				}
    			}
    			// If no node was passed, the new node becomes head and is then linked to the old
    			// first node.
    			if (null == previous) {
    				head = newNode;
    				if (stateCode == 0) {
    					break;
    				}
    			}
    			target = previous;
    			linked = newNode;
    		}
    		target.setNext(linked);
    		break;
    	}
    	newNode.setNext(next);
        size++;
	}

    public SortedListNode getHead() {
        return head;
    }
    
    public void clear() {
        head = null;
        size = 0;
    }

}
