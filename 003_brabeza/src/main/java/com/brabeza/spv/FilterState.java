package com.brabeza.spv;

import com.brabeza.entry.FilterCategory;
import java.util.ArrayList;

/**
 * The entries chosen in the combo boxes of a filter bar, in {@link FilterCategory} order.
 */
public class FilterState {

    private final ArrayList<String> selections;

    public FilterState(ArrayList<String> selections) {
        this.selections = new ArrayList<String>(selections);
    }

    public ArrayList<String> getSelections() {
        return selections;
    }
}
