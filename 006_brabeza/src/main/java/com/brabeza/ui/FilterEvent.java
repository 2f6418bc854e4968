package com.brabeza.ui;

/**
 * A change of a filter of the main window: the filter line now in force and the view it
 * applies to.
 */
public class FilterEvent {

    private final LineEntry filter;
    private final TableSource view;

    public FilterEvent(LineEntry filter, TableSource view) {
        this.filter = filter;
        this.view = view;
    }

    public LineEntry getFilter() {
        return filter;
    }

    public TableSource getView() {
        return view;
    }
}
