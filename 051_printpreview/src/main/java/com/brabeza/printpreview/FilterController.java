package com.brabeza.printpreview;

import com.brabeza.spv.FilterField;
import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.DateRange;

/**
 * The criteria of a filter toolbar, one list for each of its combos in {@link FilterField} order
 * (as the main program's FilterBar.FilterCriteriaArray).
 */
class FilterController {

    final FilterToolBar bar;
    private final ArrayList<LinkedList<DateRange>> criteria = new ArrayList<LinkedList<DateRange>>();

    FilterController(FilterToolBar bar) {
        this.bar = bar;
        for (int i = 0; i < FilterField.values().length; i++) {
            criteria.add(new LinkedList<DateRange>());
        }
    }
}
