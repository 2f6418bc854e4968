package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksForResourceGroup;

/**
 * The 026 filter bar's criteria of the tasks of each resource of a resource group of the open
 * file (the main program's TasksForResourceGroup).
 */
public class SourceTerms {

	private SourceTerms() {
	}

	public static LinkedList<FilterTerm> create(String group, CellMatcher file) {
		return FilterExpressions.copy(TasksForResourceGroup.getExpression(group, file), FilterTerm::new);
	}
}
