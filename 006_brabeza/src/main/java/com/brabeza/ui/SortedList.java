/*
 * Keeps Account entries in a singly linked list of TimedNode objects, ordered by compareDate as
 * each add inserts a node. The fields head and size are shared by add, getHead and clear.
 */
package com.brabeza.ui;

import com.brabeza.Account;

public class SortedList {
    TimedNode head = null;
    int size = 0;

    public SortedList() {
    }

    public void add(Account business){
        int flag = Messages.debugLevel;

        TimedNode node = new TimedNode(business);
        // With flag zero, an empty list simply takes the new node as its head and counts it.
        if (head == null) {
            head = node;
            if (flag == 0) {
                size ++;
                return;
            }
        }
        // walk past every node that does not sort after the new one, then link it in
        TimedNode previous = null;
        TimedNode next = head;
        while (true){
            TimedNode target;
            TimedNode link;
            linking: {
                if (next != null) {
                    target = node;
                    link = next;
                    if (flag != 0) break linking;
                    // A node that compares equal by date is placed after the existing equal nodes,
                    // so ties keep their insertion order.
                    if (node.compareDate(next) >= 0) {
                        previous = next;
                        next = next.getNext();
                        if (flag == 0) continue;
                    }
                }
                // If no node was passed, the new node sorts first and becomes head. Otherwise the
                // previous node links to it, and after the loop it links on to the remaining next
                // node.
                if (previous == null) {
                    head = node;
                    if (flag == 0) break;
                }
                target = previous;
                link = node;
            }
            target.setNext(link);
            break;
        }
        node.setNext(next);
        size ++;
    }

    public TimedNode getHead() {
        return head;
    }

    public void clear() {
        head = null;
        size = 0;
    }

}
