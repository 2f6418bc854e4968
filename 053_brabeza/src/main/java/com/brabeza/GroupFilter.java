package com.brabeza;

import java.util.LinkedList;

/**
 * The filter of the tasks of each resource of a resource group of the project, as the criteria
 * of FilterCondition (the main program's TasksForResourceGroup).
 */
public class GroupFilter {

	public static LinkedList<FilterCondition> create(String group, Project project) {
		return FilterExpressions.copy(FilterExpressions.resources(group, true, project.getFile()), FilterCondition::new);
	}
}
