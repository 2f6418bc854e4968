package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.TasksForResource;

/**
 * The 003 filter bar's resource filter for one resource: the tasks it is assigned to (the main
 * program's {@link TasksForResource}).
 */
public class ResourceTermParser {

	private ResourceTermParser() {
	}

	public static LinkedList<SteelJFilterCriteria> parse(String resourceName) {
		return TasksForResource.getExpression(resourceName);
	}
}
