package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The open project as the table, filter and timeline views of the other versions read it: a
 * Document (a SteelJFile) with the names those versions call its members by.
 */
public class DataSet extends Document {

	/** Start date of the project. */
	public Date getEarliestDate() {
		return getStartDate();
	}

	/** Finish date of the project. */
	public Date getLatestDate() {
		return getFinishDate();
	}

	public LinkedList<SteelJTask> getEntries() {
		return getAllTasks();
	}

	public LinkedList<SteelJResourceAssignment> getItems() {
		return getAllResourceAssignments();
	}

	public Set<String> getResourceGroups() {
		return getResourceGroupNames();
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getExcludedIds() {
		return getBlockedIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isFlagSet() {
		return doHideCosts();
	}

	/** Whether the project holds a task filter of this name. */
	public boolean hasField(String filterName) {
		return validateFilterName(filterName);
	}

	public boolean isDefined(String filterName) {
		return validateFilterName(filterName);
	}

	/** Whether the filter lets every task pass (an unknown filter does). */
	public boolean isAnyValue(String filterName) {
		return isFilterAnyValue(filterName);
	}

	/**
	 * Adds a task filter made of the given conditions to the project.
	 * @return the name of the filter added
	 */
	public String toFilterString(LinkedList<? extends SteelJFilterCriteria> conditions) {
		return addTaskFilter(new LinkedList<SteelJFilterCriteria>(conditions));
	}

	/** Whether the task passes the project's filter of this name. */
	public boolean matches(SteelJTask task, String filterName) {
		return evaluateTaskByFilterName(task, filterName);
	}
}
