package com.brabeza.steelj;

import java.util.LinkedList;

/**
 * MS Project's standard task filters that SteelJ can build itself, for protected files that name
 * a filter the file does not hold.
 */
public enum SteelJSupportedFilters {
	ALL_TASKS("All Tasks", 0, SteelJOperator.IS_ANY_VALUE, null),
	COMPLETED_TASKS("Completed Tasks", 5, SteelJOperator.EQUALS, Integer.valueOf(100)),
	INCOMPLETE_TASKS("Incomplete Tasks", 5, SteelJOperator.IS_LESS_THAN, Integer.valueOf(100)),
	CRITICAL("Critical", 189, SteelJOperator.EQUALS, Boolean.TRUE),
	MILESTONES("Milestones", 11, SteelJOperator.EQUALS, Boolean.TRUE),
	SUMMARY_TASKS("Summary Tasks", 7, SteelJOperator.EQUALS, Boolean.TRUE);

	private String name;
	private int column;
	private SteelJOperator operator;
	private Object value;

	SteelJSupportedFilters(String name, int column, SteelJOperator operator, Object value) {
		this.name = name;
		this.column = column;
		this.operator = operator;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return a new list holding the filter's single criteria
	 */
	public LinkedList<SteelJFilterCriteria> getListFilterCriteria() {
		LinkedList<SteelJFilterCriteria> listCriteria = new LinkedList<SteelJFilterCriteria>();
		listCriteria.add(new SteelJFilterCriteria(column, operator, value, null, false));
		return listCriteria;
	}
}
