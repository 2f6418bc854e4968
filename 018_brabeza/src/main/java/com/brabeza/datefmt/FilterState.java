package com.brabeza.datefmt;

import java.util.ArrayList;

/**
 * The filter of the datefmt version's filter bar: the entry chosen in each of its combo boxes
 * ({@link com.brabeza.spv.FilterCriteria} under the name the bar uses).
 */
public class FilterState extends com.brabeza.spv.FilterCriteria {

    public FilterState(String name, ArrayList<String> values) {
        super(name, values);
    }
}
