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
public class Criterion extends SteelJFilterCriteria {

	public Criterion(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd);
	}

	public Criterion(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd,
			int rightHandSideColumn) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd, rightHandSideColumn);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public Criterion(SteelJFilterCriteria criteria) {
		super(criteria.leftHandSideColumn, criteria.operator, criteria.value1, criteria.value2, criteria.logicalAnd,
				criteria.rightHandSideColumn);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criterion> customRange(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criterion> between(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Criterion> fixedRange(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), Criterion::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Criterion> inRange(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), Criterion::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Criterion> absoluteRange(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), Criterion::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<Criterion> relativeRange(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), Criterion::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<Criterion> inPeriod(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), Criterion::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criterion> fixedDuration(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criterion> fixedSpan(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criterion> fromDates(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Criterion> absoluteSpan(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<Criterion> relativeDuration(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<Criterion> relativeSpan(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<Criterion> fromPeriod(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), Criterion::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<Criterion> onDate(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), Criterion::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Criterion> customOnDate(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), Criterion::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Criterion> customSpan(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), Criterion::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Criterion> rangeBetween(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), Criterion::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Criterion> last24Hours() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), Criterion::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Criterion> lastHour() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), Criterion::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Criterion> firstPreset() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), Criterion::new);
	}

	/** Slipping tasks. */
	public static LinkedList<Criterion> last7Days() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), Criterion::new);
	}

	/** Slipping tasks. */
	public static LinkedList<Criterion> lastDay() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), Criterion::new);
	}

	/** Slipping tasks. */
	public static LinkedList<Criterion> secondPreset() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), Criterion::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<Criterion> last30Days() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), Criterion::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<Criterion> thirdPreset() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), Criterion::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<Criterion> last90Days() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), Criterion::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<Criterion> fourthPreset() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), Criterion::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<Criterion> lastYear() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), Criterion::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<Criterion> fifthPreset() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), Criterion::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Criterion> allTime() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Criterion::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Criterion> lastWeek() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Criterion::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Criterion> sixthPreset() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Criterion::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Criterion> extraPreset() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Criterion::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<Criterion> parse(String name, boolean group, SteelJFile file) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, file), Criterion::new);
	}
}
