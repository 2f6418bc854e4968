/*
 * Holds one Descriptor entry, the items added to it in insertion order, and a selection flag.
 */
package com.brabeza.preview;

import com.brabeza.Descriptor;
import com.brabeza.Item;

import java.util.LinkedList;

/**
 * Groups the items that belong to one entry.
 *
 */
public class ItemGroup
{
    final ResultTableModel owner;
    private Descriptor entry = null;
    private LinkedList<Item> items = null;
    private boolean selected = false;

    public ItemGroup(final ResultTableModel owner, final Descriptor entry)
    {
        super();
        this.owner = owner;
        this.entry = null;
        items = null;
        selected = false;
        // The entry and a new empty list replace the null values set just above, so a new group
        // always has a list to add to.
        this.entry = entry;
        items = new LinkedList<Item>();
    }

    public void addItem(Item item)
    {
        items.add(item);
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public Descriptor getEntry()
    {
        return entry;
    }

    /**
     * Returns the live list, so changes made by callers change this group.
     */
    public LinkedList<Item> getItems()
    {
        return items;
    }
}
