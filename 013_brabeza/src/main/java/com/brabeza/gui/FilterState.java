package com.brabeza.gui;

import java.util.ArrayList;

/**
 * What a filter toolbar shows for a view (as the program's GanttViewInfo): the view name and
 * either the selections of its combos or a single named filter (the description).
 */
public class FilterState {

    private String name;
    private String description;
    private ArrayList selections;

    /** A state of combo selections; the list is copied. */
    public FilterState(String name, ArrayList selections) {
        this.name = name;
        this.description = "";
        this.selections = new ArrayList(selections);
    }

    /** A state given by one named filter; there are no combo selections. */
    public FilterState(String name, String description) {
        this.name = name;
        this.description = description;
        this.selections = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList getSelections() {
        return selections;
    }

    /** Switches the state to combo selections (copied); the named filter is cleared. */
    public void setSelections(ArrayList selections) {
        this.selections = new ArrayList(selections);
        this.description = "";
    }

    /** True when the state has no combo selections. */
    public boolean isEmpty() {
        return selections == null;
    }
}
