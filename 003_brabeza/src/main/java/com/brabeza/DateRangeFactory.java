package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;

/**
 * The 003 filter bar's date filter: tasks whose date column (2 start, 3 finish) lies in the range
 * (the main program's {@link DateColumnInDateRange}).
 */
public class DateRangeFactory {

	private DateRangeFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create(int column, Date start, Date end) {
		return DateColumnInDateRange.getExpression(column, start, end);
	}
}
