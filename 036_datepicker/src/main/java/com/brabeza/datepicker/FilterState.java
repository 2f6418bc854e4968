package com.brabeza.datepicker;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.ConfigRecord;

/**
 * The filter of a view as the filter bar keeps it: its name and the selection of each combo box
 * (a filter name of the project or the combo's text), in the order of {@link FilterType}.
 */
public class FilterState {

    private String name;
    private ArrayList<String> selections;

    public FilterState(String name, ArrayList<String> selections) {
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

    /** The name followed by the selections. */
    public List<String> getTags() {
        List<String> tags = new ArrayList<String>();
        tags.add(name);
        tags.addAll(selections);
        return tags;
    }

    /** True when no selection filters anything: each is empty or an any-value filter of the project. */
    public boolean isEmpty() {
        ConfigRecord project = AppSettings.getConfig();
        for (String selection : selections) {
            if (null == selection || selection.length() == 0) {
                continue;
            }
            if (null == project || !project.isFilterAnyValue(selection)) {
                return false;
            }
        }
        return true;
    }
}
