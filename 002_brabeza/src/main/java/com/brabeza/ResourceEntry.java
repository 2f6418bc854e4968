package com.brabeza;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

/**
 * One condition of a task filter built from the filter bar, such as "resource names contain X".
 */
public class ResourceEntry extends SteelJFilterCriteria {

	public ResourceEntry(int column, SteelJOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator, value1, value2, logicalAnd);
	}

	/** The same with an operator of the other versions (FilterOperator and its other names). */
	public ResourceEntry(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd);
	}

	/** The value the condition compares with, as text. */
	public String getName() {
		return null == value1 ? null : value1.toString();
	}
}
