package com.brabeza.filterbar;

import com.brabeza.ui.FilterColumn;
import java.util.ArrayList;

/**
 * A filter of the filter toolbar: its name and the entry chosen in each combo, in
 * {@link FilterColumn} order.
 */
public class Filter {

    private String name;
    private ArrayList<String> selections;

    public Filter(String name, ArrayList<String> selections) {
        this.name = name;
        this.selections = new ArrayList<String>(selections);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getSelections() {
        return selections;
    }

    public void setSelections(ArrayList<String> selections) {
        this.selections = new ArrayList<String>(selections);
    }

    /** The name followed by the entries chosen. */
    public String getTitle() {
        StringBuilder title = new StringBuilder(null == name ? "" : name);
        for (String selection : selections) {
            title.append(' ').append(selection);
        }
        return title.toString();
    }

    /** True when every combo shows its first entry, the one that lets all tasks pass. */
    public boolean isEmpty() {
        String[] defaults = {FilterToolBar.statusAll, FilterToolBar.typeAll, FilterToolBar.dateAll,
                FilterToolBar.levelAll, FilterToolBar.resourceAll};
        for (int i = 0; i < defaults.length; i++) {
            if (i >= selections.size() || !defaults[i].equals(selections.get(i))) {
                return false;
            }
        }
        return true;
    }
}
