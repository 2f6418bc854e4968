package com.brabeza.annotationui;

import java.util.ArrayList;

/**
 * A named filter of a view: the entry of each filter-bar combo, or a filter text (the other
 * versions' {@link com.brabeza.spv.FilterCriteria}).
 */
public class FilterCriteria extends com.brabeza.spv.FilterCriteria {

    public FilterCriteria(String name, ArrayList<String> values) {
        super(name, values);
    }

    public FilterCriteria(String name, String filterText) {
        super(name, filterText);
    }
}
