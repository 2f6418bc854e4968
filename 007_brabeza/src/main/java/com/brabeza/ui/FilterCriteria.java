package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.FilterCondition;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * Turns the main program's filter expressions (steelj.filter.expressions) into the criteria list
 * the 007 filter bar keeps (FilterCondition); null stays null (no filter).
 */
final class FilterCriteria {

    private FilterCriteria() {
    }

    static LinkedList<FilterCondition> of(LinkedList<SteelJFilterCriteria> expression) {
        if (null == expression) {
            return null;
        }
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        for (SteelJFilterCriteria criteria : expression) {
            list.add(new FilterCondition(criteria));
        }
        return list;
    }
}
