package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;

/**
 * The 003 filter bar's date filter: tasks whose actual start and finish lie in the range (the main
 * program's {@link ActualStartFinishDatesInDateRange}).
 */
public class DateRangeOfTimes {

	private DateRangeOfTimes() {
	}

	public static LinkedList<SteelJFilterCriteria> create(Date start, Date end) {
		return ActualStartFinishDatesInDateRange.getExpression(start, end);
	}
}
