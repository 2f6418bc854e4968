package com.brabeza.entry;

import java.util.ArrayList;

import com.brabeza.Preferences;

/**
 * The filter of a view as the filter bar keeps it: its name and the value of each combo box (a
 * filter name of the project or the combo's text), in the order of {@link FilterCategory}.
 */
public class Filter {

    private String name;
    private ArrayList<String> values;

    public Filter(String name, ArrayList<String> values) {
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
    public String getDescription() {
        StringBuilder text = new StringBuilder(name);
        for (String value : values) {
            text.append(' ').append(value);
        }
        return text.toString();
    }

    /** True when no value filters anything: each is empty or an any-value filter of the project. */
    public boolean isEmpty() {
        Preferences project = Preferences.current();
        for (String value : values) {
            if (null == value || value.length() == 0) {
                continue;
            }
            if (null == project || !project.isFilterAnyValue(value)) {
                return false;
            }
        }
        return true;
    }
}
