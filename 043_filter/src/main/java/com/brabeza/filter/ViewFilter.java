package com.brabeza.filter;

import com.brabeza.ui.FilterColumn;
import java.util.ArrayList;

/**
 * A filter of the filter toolbar: its name and the entry chosen in each combo, in
 * {@link FilterColumn} order.
 */
public class ViewFilter {

    private String name;
    private ArrayList selections;

    public ViewFilter(String name, ArrayList selections) {
        this.name = name;
        this.selections = new ArrayList(selections);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getSelections() {
        return selections;
    }

    public void setSelections(ArrayList selections) {
        this.selections = new ArrayList(selections);
    }

    /** The name followed by the entries chosen. */
    public String getDescription() {
        StringBuilder description = new StringBuilder(null == name ? "" : name);
        for (Object selection : selections) {
            description.append(' ').append(selection);
        }
        return description.toString();
    }

    /** True when every combo shows its first entry, the one that lets all tasks pass. */
    public boolean isDefault() {
        Object[] defaults = {FilterToolBar.STATUS_ALL, FilterToolBar.TYPE_ALL, FilterToolBar.DATE_ALL,
                FilterToolBar.LEVEL_ALL, FilterToolBar.RESOURCE_ALL};
        for (int i = 0; i < defaults.length; i++) {
            if (i >= selections.size() || !defaults[i].equals(selections.get(i))) {
                return false;
            }
        }
        return true;
    }
}
