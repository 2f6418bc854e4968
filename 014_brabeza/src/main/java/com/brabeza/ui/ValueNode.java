/*
 * Holds a label with one kind of content: a plain string value, an ArrayList of items or a
 * LinkedList of items. Every constructor and setter keeps one kind active by clearing the other
 * fields and setting value to "" when a list is chosen. isPlain checks only the ArrayList, so a
 * node holding a LinkedList still reports itself plain; hasLinkedItems tells those apart.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;

public class ValueNode
{

    public ValueNode(
        String label, 
        String value)
    {
        this.name = label;
        this.value = value;
        items = null;
        linkedItems = null;
    }

    public ValueNode(
        String label,
        ArrayList items)
    {
        this.name = label;
        this.items = items;
        value = "";
        linkedItems = null;
    }

    public ValueNode(
        String label,
        LinkedList items)
    {
        this.name = label;
        this.items = null;
        value = "";
        this.linkedItems = items;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Makes the node plain and drops both lists.
     */
    public void setValue(final String value)
    {
        this.value = value;
        items = null;
        linkedItems = null;
    }

    public ArrayList getItems()
    {
        return items;
    }

    /**
     * Switches to ArrayList content, clearing the value and any linked list.
     */
    public void setItems(final ArrayList items)
    {
        this.items = items;
        value = "";
        linkedItems = null;
    }

    public LinkedList getLinkedItems()
    {
        return linkedItems;
    }

    /**
     * True whenever no ArrayList is held, whether the node has a plain value or linked items.
     */
    public boolean isPlain()
    {
        return items == null;
    }

    public boolean hasLinkedItems()
    {
        return linkedItems != null;
    }

    // ========== P R I V A T E =========================================================================================

    private String name;
    private String value;
    private ArrayList items;
    private LinkedList linkedItems;

}
