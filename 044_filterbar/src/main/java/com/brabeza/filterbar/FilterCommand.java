package com.brabeza.filterbar;

/**
 * A change of the filter of a view: the path of the project's file and the filter now in force.
 */
public class FilterCommand {

    private final String path;
    private final Filter filter;

    public FilterCommand(String path, Filter filter) {
        this.path = path;
        this.filter = filter;
    }

    public String getPath() {
        return path;
    }

    public Filter getFilter() {
        return filter;
    }
}
