package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.TasksForResourceGroup;

/**
 * The 003 filter bar's resource filter for a resource group: the tasks of the group's resources
 * (the main program's {@link TasksForResourceGroup}).
 */
public class StatusTermParser {

	private StatusTermParser() {
	}

	public static LinkedList<SteelJFilterCriteria> parse(String groupName, FilterDefaults file) {
		return TasksForResourceGroup.getExpression(groupName, file.getDocument());
	}

	/** The same for the open project of the 028 version's filter bar (tasks of the resource group). */
	public static LinkedList<SteelJFilterCriteria> parse(String groupName, Project project) {
		return TasksForResourceGroup.getExpression(groupName, project.getFile());
	}
}
