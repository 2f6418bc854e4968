package com.brabeza;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;

/**
 * The project file open in the gui version's window under the name ConfigData: an
 * {@link ActiveDocument} with the names the gui version calls its members by.
 */
public class ConfigData extends ActiveDocument {

	public Date getEndDate() {
		return getFinishDate();
	}

	/** True when the filter of that name lets every task through. */
	public boolean isUnrestricted(String filterName) {
		return isFilterAnyValue(filterName);
	}

	/** Adds a task filter made of the filter bar's criteria and returns its name. */
	public String encode(LinkedList<?> criteria) {
		LinkedList<SteelJFilterCriteria> list = new LinkedList<SteelJFilterCriteria>();
		for (Object item : criteria) {
			if (item instanceof FilterCriterion) {
				FilterCriterion criterion = (FilterCriterion) item;
				list.add(new SteelJFilterCriteria(criterion.fieldId, criterion.operator.getSteelJOperator(),
						criterion.value, criterion.value2, criterion.isOrMatch, criterion.sortField));
			} else if (item instanceof SteelJFilterCriteria) {
				// the criteria lists of the filter bar's fixed entries are made of steelj criteria
				list.add((SteelJFilterCriteria) item);
			}
		}
		return addTaskFilter(list);
	}

	/** The resources of the document that are ItemEvents. */
	public LinkedList<ItemEvent> getItems() {
		LinkedList<ItemEvent> items = new LinkedList<ItemEvent>();
		for (SteelJResource resource : getAllResources()) {
			if (resource instanceof ItemEvent) {
				items.add((ItemEvent) resource);
			}
		}
		return items;
	}

	/** The resource group names. */
	public Set<String> getGroupNames() {
		return getResourceGroupNames();
	}

	/** True when the document holds a filter of that name. */
	public boolean isValidFilter(String filterName) {
		return validateFilterName(filterName);
	}

	public boolean matchesFilter(Account account, String filterName) {
		return evaluateTaskByFilterName(account, filterName);
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getDisabledIds() {
		return getColumnsToHide();
	}

	/** True when the file asks to hide the costs. */
	public boolean isFiltered() {
		return doHideCosts();
	}
}
