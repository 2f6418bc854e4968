package com.brabeza.app;

import java.util.LinkedList;

import com.brabeza.Criterion;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * Copies the criteria of one of the main program's filter expressions into the criterion class
 * the filter bar registers.
 */
final class FilterCriteriaLists {

    private FilterCriteriaLists() {
    }

    static LinkedList<Criterion> of(LinkedList<SteelJFilterCriteria> expression) {
        LinkedList<Criterion> criteria = new LinkedList<Criterion>();
        for (SteelJFilterCriteria criterion : expression) {
            criteria.add(new Criterion(criterion));
        }
        return criteria;
    }
}
