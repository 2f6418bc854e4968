package com.brabeza.app;

import com.brabeza.spv.FilterField;
import java.util.ArrayList;

import com.brabeza.DateContext;

/**
 * The filter of a view as the filter bar keeps it: its name and the selection of each combo box
 * (a filter name of the project or the combo's text), in the order of {@link FilterField}.
 */
public class EventFilter {

    private String name;
    private ArrayList<String> selections;

    public EventFilter(String name, ArrayList<String> selections) {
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
        StringBuilder text = new StringBuilder(name);
        for (String selection : selections) {
            text.append(' ').append(selection);
        }
        return text.toString();
    }

    /** True when no selection filters anything: each is empty or an any-value filter of the project. */
    public boolean isDefault() {
        DateContext document = MainWindow.getDateContext();
        for (String selection : selections) {
            if (null == selection || selection.length() == 0) {
                continue;
            }
            if (null == document || !document.isFilterAnyValue(selection)) {
                return false;
            }
        }
        return true;
    }
}
