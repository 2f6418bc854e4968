package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the tasks of a resource (its name among the task's resource names), as the
 * criteria of FilterCondition (the main program's TasksForResource).
 */
public class NameFilter {

	public static LinkedList<FilterCondition> create(String resourceName) {
		return FilterExpressions.copy(FilterExpressions.resources(resourceName, false, null), FilterCondition::new);
	}
}
