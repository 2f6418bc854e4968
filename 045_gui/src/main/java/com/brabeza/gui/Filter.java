package com.brabeza.gui;

import java.util.ArrayList;

/**
 * What the 045 gui version's filter toolbar shows for a view: the view name and the selections of
 * its combos, or a single named filter ({@link FilterState}).
 */
public class Filter extends FilterState {

    public Filter(String name, ArrayList selections) {
        super(name, selections);
    }

    public Filter(String name, String description) {
        super(name, description);
    }
}
