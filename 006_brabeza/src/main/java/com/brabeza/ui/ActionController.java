package com.brabeza.ui;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import com.brabeza.FilterMode;
import com.brabeza.FilterRule;

/**
 * The column filters of the custom filter dialog (SelectionDialog): for each filtered column the
 * text its values must contain.
 */
public class ActionController {

    private final SelectionDialog dialog;
    private final Map<Integer, String> filters = new LinkedHashMap<Integer, String>();

    public ActionController(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    /** The text the given column is filtered by, or null. */
    public String get(int column) {
        return filters.get(column);
    }

    public void put(int column, String text) {
        filters.put(column, text);
    }

    /** The number of filtered columns. */
    public int size() {
        return filters.size();
    }

    /** Removes the filter of the given column. */
    public void select(int column) {
        filters.remove(column);
    }

    /** Removes every column filter. */
    public void apply() {
        filters.clear();
    }

    /** The filter rules of the column filters. */
    public LinkedList<FilterRule> getRules() {
        LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
        for (Map.Entry<Integer, String> entry : filters.entrySet()) {
            rules.add(new FilterRule(entry.getKey(), FilterMode.CONTAINS, entry.getValue(), null, true));
        }
        return rules;
    }

    public SelectionDialog getDialog() {
        return dialog;
    }
}
