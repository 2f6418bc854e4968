package com.brabeza.entry;

/**
 * A named filter of the project the filter bar can apply: the name of the project's task filter.
 */
public class FilterQuery {

    private final String name;

    public FilterQuery(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
