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
public class Criteria extends SteelJFilterCriteria {

	public Criteria(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd);
	}

	public Criteria(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd,
			int rightHandSideColumn) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd, rightHandSideColumn);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public Criteria(SteelJFilterCriteria criteria) {
		super(criteria.leftHandSideColumn, criteria.operator, criteria.value1, criteria.value2, criteria.logicalAnd,
				criteria.rightHandSideColumn);
	}

	/** A copy of a criteria list of the main program's filter expressions. */
	public static LinkedList<Criteria> of(LinkedList<SteelJFilterCriteria> expression) {
		return FilterExpressions.copy(expression, Criteria::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criteria> customRange(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criteria::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Criteria> rangeOf(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), Criteria::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<Criteria> rangeOfType(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), Criteria::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criteria> inclusiveRange(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criteria::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<Criteria> exclusiveRange(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), Criteria::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<Criteria> on(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), Criteria::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Criteria> dateRange(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), Criteria::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Criteria> today() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), Criteria::new);
	}

	/** Slipping tasks. */
	public static LinkedList<Criteria> yesterday() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), Criteria::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<Criteria> thisWeek() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), Criteria::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<Criteria> lastWeek() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), Criteria::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<Criteria> thisMonth() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), Criteria::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Criteria> thisYear() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Criteria::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criteria> createRange(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criteria::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Criteria> createBetween(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), Criteria::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<Criteria> createOfKind(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), Criteria::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criteria> createHourlyWindow(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criteria::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<Criteria> createHourlyBuckets(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), Criteria::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<Criteria> createOn(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), Criteria::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Criteria> createCustom(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), Criteria::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Criteria> presetOne() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), Criteria::new);
	}

	/** Slipping tasks. */
	public static LinkedList<Criteria> presetTwo() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), Criteria::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<Criteria> presetThree() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), Criteria::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<Criteria> presetFour() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), Criteria::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<Criteria> presetFive() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), Criteria::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Criteria> presetSix() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Criteria::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<Criteria> parse(String name, boolean group, SteelJFile file) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, file), Criteria::new);
	}
}
