package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;
import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;
import com.brabeza.steelj.filter.expressions.LateOverbudget;
import com.brabeza.steelj.filter.expressions.ShouldStartBy;
import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;
import com.brabeza.steelj.filter.expressions.SlippedLateProgress;
import com.brabeza.steelj.filter.expressions.SlippingTasks;
import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;
import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;
import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;
import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;

/**
 * One criterion of a task filter as the other versions of the viewer name it: a
 * SteelJFilterCriteria made with the version's own operator constants. The static methods give
 * the criteria lists of the filter bar's date and resource entries, copied from the main
 * program's filter expressions.
 */
public class FilterCondition extends SteelJFilterCriteria {

	public FilterCondition(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd);
	}

	public FilterCondition(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd,
			int rightHandSideColumn) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd, rightHandSideColumn);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public FilterCondition(SteelJFilterCriteria criteria) {
		super(criteria.leftHandSideColumn, criteria.operator, criteria.value1, criteria.value2, criteria.logicalAnd,
				criteria.rightHandSideColumn);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<FilterCondition> between(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), FilterCondition::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<FilterCondition> forPeriod(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), FilterCondition::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<FilterCondition> forRelativePeriod(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), FilterCondition::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<FilterCondition> fixedRange(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), FilterCondition::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<FilterCondition> relativeRange(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), FilterCondition::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<FilterCondition> on(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), FilterCondition::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<FilterCondition> customRange(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), FilterCondition::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<FilterCondition> yesterday() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), FilterCondition::new);
	}

	/** Slipping tasks. */
	public static LinkedList<FilterCondition> lastWeek() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), FilterCondition::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<FilterCondition> lastMonth() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), FilterCondition::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<FilterCondition> lastQuarter() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), FilterCondition::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<FilterCondition> lastYear() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), FilterCondition::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<FilterCondition> upcoming() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), FilterCondition::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<FilterCondition> parse(String name, boolean group, SteelJFile file) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, file), FilterCondition::new);
	}
}
