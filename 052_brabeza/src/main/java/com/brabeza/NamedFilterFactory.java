package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the resource box's entries that name a resource group: the tasks of each
 * resource of the group of that name in the file, as the criteria of FilterCondition (the main
 * program's TasksForResourceGroup).
 */
public class NamedFilterFactory {

	public static LinkedList<FilterCondition> create(String groupName, Profile file) {
		return FilterExpressions.copy(FilterExpressions.resources(groupName, true, file), FilterCondition::new);
	}
}
