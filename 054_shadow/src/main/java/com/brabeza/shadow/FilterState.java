package com.brabeza.shadow;

import java.util.ArrayList;

import com.brabeza.spv.FilterCriteria;

/**
 * The named filter of a view as the shadow version's filter bar keeps it: the entry chosen in each
 * of its combos ({@link FilterCriteria}).
 */
public class FilterState extends FilterCriteria {

    public FilterState(String name, ArrayList<String> values) {
        super(name, values);
    }
}
