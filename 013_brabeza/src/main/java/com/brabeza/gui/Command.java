package com.brabeza.gui;

/**
 * A filter change of the 013 gui version's filter toolbar as the view history keeps it: the view
 * (by name) with the toolbar's state ({@link CacheKey}).
 */
public class Command extends CacheKey {

    public Command(String viewName, FilterState state) {
        super(viewName, state, state.getName());
    }
}
