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
public class Condition extends SteelJFilterCriteria {

	/** The operator that lets every value pass, for the default criterion. */
	public static final CriteriaOperator IS_ANY_VALUE = CriteriaOperator.IS_ANY_VALUE;

	public Condition(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd);
	}

	public Condition(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd,
			int rightHandSideColumn) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd, rightHandSideColumn);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public Condition(SteelJFilterCriteria criteria) {
		super(criteria.leftHandSideColumn, criteria.operator, criteria.value1, criteria.value2, criteria.logicalAnd,
				criteria.rightHandSideColumn);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Condition> range(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Condition::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Condition> dateRange(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), Condition::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<Condition> dateRangeWithOp(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), Condition::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<Condition> betweenExclusive(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), Condition::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<Condition> between(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), Condition::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<Condition> onDate(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), Condition::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Condition> customRange(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), Condition::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Condition> recentHours() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), Condition::new);
	}

	/** Slipping tasks. */
	public static LinkedList<Condition> recentDays() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), Condition::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<Condition> recentWeeks() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), Condition::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<Condition> recentMonths() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), Condition::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<Condition> recentYears() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), Condition::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Condition> allTime() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), Condition::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<Condition> parse(String name, boolean group, SteelJFile file) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, file), Condition::new);
	}
}
