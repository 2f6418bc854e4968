package com.brabeza;

import java.util.LinkedList;

/**
 * MS Project's standard task filters a ProjectLoader can build itself, for protected files that
 * name a filter the file does not hold (steelj.SteelJSupportedFilters under this version's name).
 */
public enum PresetFilter {
	ALL_TASKS("All Tasks", 0, FilterOperator.IS_ANY_VALUE, null),
	COMPLETED_TASKS("Completed Tasks", 5, FilterOperator.EQUALS, Integer.valueOf(100)),
	INCOMPLETE_TASKS("Incomplete Tasks", 5, FilterOperator.IS_LESS_THAN, Integer.valueOf(100)),
	CRITICAL("Critical", 189, FilterOperator.EQUALS, Boolean.TRUE),
	MILESTONES("Milestones", 11, FilterOperator.EQUALS, Boolean.TRUE),
	SUMMARY_TASKS("Summary Tasks", 7, FilterOperator.EQUALS, Boolean.TRUE);

	private final String name;
	private final int fieldId;
	private final FilterOperator operator;
	private final Object value;

	private PresetFilter(String name, int fieldId, FilterOperator operator, Object value) {
		this.name = name;
		this.fieldId = fieldId;
		this.operator = operator;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	/** A new list holding the filter's single criterion. */
	public LinkedList<CriteriaEntry> getListFilterCriteria() {
		LinkedList<CriteriaEntry> criteria = new LinkedList<CriteriaEntry>();
		criteria.add(new CriteriaEntry(fieldId, operator, value, null, false));
		return criteria;
	}
}
