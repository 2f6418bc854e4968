package com.brabeza.datepicker;

/**
 * A named filter of the project the filter bar can apply: the name of the project's task filter.
 */
public class SavedFilter {

    private final String name;

    public SavedFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
