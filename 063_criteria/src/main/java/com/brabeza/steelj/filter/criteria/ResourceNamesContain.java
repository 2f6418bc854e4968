/*
 * Builds a filter criterion applying the CONTAINS operator to field 6, with the caller's string as
 * its value.
 */
package com.brabeza.steelj.filter.criteria;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

public class ResourceNamesContain {

    /**
     * Each call returns a new criterion, and the string is passed on unchecked, including null.
     */
    public static SteelJFilterCriteria make(String s) {
        return new SteelJFilterCriteria(
                6, // resource names field
                SteelJOperator.CONTAINS,
                s,
                null,
                true
        );
    }
}
