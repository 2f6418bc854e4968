package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.TasksForResource;
/**
 * The 026 filter bar's criteria of the tasks of a resource (the main program's TasksForResource).
 */
public class ResourceNameTerms {

	private ResourceNameTerms() {
	}

	public static LinkedList<FilterTerm> create(String name) {
		return FilterExpressions.copy(TasksForResource.getExpression(name), FilterTerm::new);
	}
}
