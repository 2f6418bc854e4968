package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the resource box's entries that name a resource: the tasks whose resource names
 * hold it, as the criteria of FilterCondition (the main program's TasksForResource).
 */
public class ValueFilterFactory {

	public static LinkedList<FilterCondition> create(String resourceName) {
		return FilterExpressions.copy(FilterExpressions.resources(resourceName, false, null), FilterCondition::new);
	}
}
