package com.brabeza.picker;

import com.brabeza.spv.FilterField;
import java.util.ArrayList;

import com.brabeza.spv.SPVFrame;
import com.brabeza.steelj.SteelJFile;

/**
 * The filter of a view as the filter bar keeps it: its name and the selection of each combo box
 * (a filter name of the project or the combo's text), in the order of {@link FilterField}.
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
    public String getDescription() {
        StringBuilder description = new StringBuilder(null == name ? "" : name);
        for (String selection : selections) {
            description.append(' ').append(selection);
        }
        return description.toString();
    }

    /** True when no selection filters anything: each is empty or an any-value filter of the open file. */
    public boolean isDefault() {
        SteelJFile file = SPVFrame.getSteeljFile();
        for (String selection : selections) {
            if (null == selection || selection.length() == 0) {
                continue;
            }
            if (null == file || !file.isFilterAnyValue(selection)) {
                return false;
            }
        }
        return true;
    }
}
