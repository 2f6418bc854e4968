package com.brabeza.printpreview;

import com.brabeza.spv.FilterField;
import java.util.ArrayList;

/**
 * A filter of the filter toolbar: its name and the value of each combo, in {@link FilterField}
 * order (the entry chosen, or the name of the task filter made of it).
 */
public class FilterState {

    private String name;
    private ArrayList<String> values;

    public FilterState(String name, ArrayList<String> values) {
        this.name = name;
        this.values = new ArrayList<String>(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /** The name followed by the values. */
    public String getDisplayName() {
        StringBuilder title = new StringBuilder(null == name ? "" : name);
        for (String value : values) {
            title.append(' ').append(value);
        }
        return title.toString();
    }

    /** True when every combo shows its first entry, the one that lets all tasks pass. */
    public boolean isDefault() {
        String[] defaults = {FilterToolBar.statusAll, FilterToolBar.typeAll, FilterToolBar.dateAll,
                FilterToolBar.levelAll, FilterToolBar.resourceAll};
        for (int i = 0; i < defaults.length; i++) {
            if (i >= values.size() || !defaults[i].equals(values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
