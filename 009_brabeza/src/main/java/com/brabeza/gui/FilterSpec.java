package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds a named filter, either as a match value, as string and number lists,
 * or as an index list.
 */
public class FilterSpec
{

    // Name of this set of filter values
    private String name;

    // Match text of this filter
    private String value;

    // List of strings
    private ArrayList<String> strings;

    // List of numbers
    private ArrayList<Integer> numbers;

    // List of indexes
    private LinkedList<Integer> indexes;

    private boolean flagged;
    private boolean enabled;

    private static final String[] strings2;

    static
    {
        String[] decodedStrings = new String[2];
        decodedStrings[1] = "";
        decodedStrings[0] = "";
        strings2 = decodedStrings;
    }

    /**
     * Name and value pair constructor, where value is a match string
     */
    public FilterSpec(String name, String value)
    {
        this.name = name;
        this.value = value;
        this.strings = null;
        this.numbers = null;
        this.indexes = null;
        this.flagged = false;
        this.enabled = true;
    }

    /**
     * Constructor that copies the string and number lists, and sets the
     * flagged and enabled state.
     */
    public FilterSpec(String name, ArrayList<String> strings, ArrayList<Integer> numbers, boolean flagged, boolean enabled)
    {
        this.name = name;
        this.strings = new ArrayList<String>(strings);
        this.numbers = new ArrayList<Integer>(numbers);
        this.value = "";
        this.indexes = null;
        this.flagged = flagged;
        this.enabled = enabled;
    }

    /**
     * Name and index list constructor, where value is an index list
     */
    public FilterSpec(String name, LinkedList<Integer> indexes)
    {
        this.name = name;
        this.strings = null;
        this.numbers = null;
        this.value = "";
        this.indexes = indexes;
        this.flagged = false;
        this.enabled = true;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    /**
     * Returns the name of this set of filter values.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Returns the value of this set of filter values.
     */
    public String getValue()
    {
        return this.value;
    }

    /**
     * Sets the match text, and clears the lists.
     */
    public void setValue(String value)
    {
        this.value = value;
        this.strings = null;
        this.numbers = null;
        this.indexes = null;
    }

    public ArrayList<String> getStrings()
    {
        return this.strings;
    }

    public ArrayList<Integer> getNumbers()
    {
        return this.numbers;
    }

    public void setLists(ArrayList<String> strings, ArrayList<Integer> numbers)
    {
        this.strings = new ArrayList<String>(strings);
        this.numbers = new ArrayList<Integer>(numbers);
        this.value = "";
        this.indexes = null;
    }

    public LinkedList<Integer> getIndexes()
    {
        return indexes;
    }

    /**
     * Returns true if this object has no string list.
     */
    public boolean hasNoStrings()
    {
        return this.strings == null;
    }

    /**
     * Returns true if this object has an index list.
     */
    public boolean hasIndexes()
    {
        return this.indexes != null;
    }

    /**
     * Returns the filter display representation
     *
     * @return Filter string
     */
    @Override
    public String toString()
    {
        boolean curState = ProjectTab.enabled;

        StringBuffer sb = new StringBuffer();

        sb.append(name).append(strings2[1]);

        if (this.strings != null)
        {
            Iterator it = this.strings.iterator();

            while (it.hasNext())
            {
                sb.append((String) it.next()).append(strings2[0]);
                if (curState)
                {
                    return sb.toString();
                }
            }
        }
        sb.append("\n");
        return sb.toString();
    }
}
