package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.filter.expressions.ActualStartFinishDatesInDateRange;
import com.brabeza.steelj.filter.expressions.DateColumnInDateRange;
import com.brabeza.steelj.filter.expressions.LateOverbudget;
import com.brabeza.steelj.filter.expressions.ShouldStartBy;
import com.brabeza.steelj.filter.expressions.ShouldStartFinishBy;
import com.brabeza.steelj.filter.expressions.SlippedLateProgress;
import com.brabeza.steelj.filter.expressions.SlippingTasks;
import com.brabeza.steelj.filter.expressions.StartFinishDatesOverlapDateRange;
import com.brabeza.steelj.filter.expressions.TaskIDWithinRange;
import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;
import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;
import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;

/**
 * One criterion of a task filter as the 012 version's filter bar names it: a SteelJFilterCriteria
 * made with the version's own operator constants. The static methods give the criteria lists of
 * the bar's type, date and resource entries, copied from the main program's filter expressions.
 */
public class Choices extends SteelJFilterCriteria {

	public Choices(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public Choices(SteelJFilterCriteria criteria) {
		super(criteria.leftHandSideColumn, criteria.operator, criteria.value1, criteria.value2, criteria.logicalAnd,
				criteria.rightHandSideColumn);
	}

	/** The criteria of one of the main program's expressions (steelj.filter.expressions) as Choices. */
	public static LinkedList<Choices> copyOf(LinkedList<SteelJFilterCriteria> expression) {
		return FilterExpressions.copy(expression, Choices::new);
	}

	/** Tasks whose flag column (7 summary, 11 milestone, 189 critical ...) is set. */
	public static LinkedList<Choices> list(int column) {
		LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
		expression.add(new SteelJFilterCriteria(column, SteelJOperator.EQUALS, Boolean.TRUE, null, true));
		return FilterExpressions.copy(expression, Choices::new);
	}

	/** Tasks whose ID lies from start to end (an end below start asks the user for the range). */
	public static LinkedList<Choices> listRange(int start, int end) {
		return FilterExpressions.copy(TaskIDWithinRange.getExpression(start, end), Choices::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Choices> between(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Choices::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Choices> forDateRange(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), Choices::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<Choices> forPeriod(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), Choices::new);
	}

	/** Tasks in progress during the range, taken around a date of the project. */
	public static LinkedList<Choices> dayRange(Date start, Date end) {
		return between(start, end);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<Choices> timeRange(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), Choices::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<Choices> forDate(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), Choices::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Choices> weekdayRange(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), Choices::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Choices> last24Hours() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), Choices::new);
	}

	/** Slipping tasks. */
	public static LinkedList<Choices> last7Days() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), Choices::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<Choices> last30Days() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), Choices::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<Choices> last90Days() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), Choices::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<Choices> last365Days() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), Choices::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Choices> customRange() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Choices::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<Choices> parse(String name, boolean group, SteelJFile file) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, file), Choices::new);
	}
}
