package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the tasks a resource is assigned to, as the criteria of FilterCondition (the
 * main program's TasksForResource): an entry of the 007 filter bar's resource box.
 */
public class FilterParser {

    /** The criteria of the resource box's entry (a resource name). */
    public static LinkedList<FilterCondition> parse(String resourceName) {
        return FilterExpressions.copy(FilterExpressions.resources(resourceName, false, null), FilterCondition::new);
    }
}
