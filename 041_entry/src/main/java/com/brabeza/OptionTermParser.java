package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksForResourceGroup;

/**
 * The entry filter bar's criteria of the tasks of each resource of a resource group of the open
 * project (the main program's TasksForResourceGroup).
 */
public class OptionTermParser {

	private OptionTermParser() {
	}

	public static LinkedList<FilterTerm> parse(String group, Preferences project) {
		return FilterExpressions.copy(TasksForResourceGroup.getExpression(group, project), FilterTerm::new);
	}
}
