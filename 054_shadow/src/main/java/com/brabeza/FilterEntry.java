package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.LateOverbudget;
import com.brabeza.steelj.filter.expressions.SlippedLateProgress;
import com.brabeza.steelj.filter.expressions.SlippingTasks;
import com.brabeza.steelj.filter.expressions.TasksWithDeadlines;
import com.brabeza.steelj.filter.expressions.TasksWithEstimatedDurations;
import com.brabeza.steelj.filter.expressions.TasksWithFixedDates;

/**
 * One criterion of a task filter as the shadow version's filter bar names it: a
 * {@link FilterCondition}. The static methods give the criteria lists of the bar's date and
 * resource entries under the names the bar calls (the main program's filter expressions).
 */
public class FilterEntry extends FilterCondition {

	public FilterEntry(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator, value1, value2, logicalAnd);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public FilterEntry(SteelJFilterCriteria criteria) {
		super(criteria);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<FilterCondition> ofPeriod(Date start, Date end, boolean startDates) {
		return forPeriod(start, end, startDates);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<FilterCondition> withOperator(int column, Date start, Date end) {
		return forRelativePeriod(column, start, end);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<FilterCondition> onDate(Date date) {
		return on(date);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<FilterEntry> last24Hours() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), FilterEntry::new);
	}

	/** Slipping tasks. */
	public static LinkedList<FilterEntry> last48Hours() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), FilterEntry::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<FilterEntry> last7Days() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), FilterEntry::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<FilterEntry> last30Days() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), FilterEntry::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<FilterEntry> last90Days() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), FilterEntry::new);
	}

	/** Late or over-budget tasks (the shadow version's last entry of the date box). */
	public static LinkedList<FilterCondition> lastYear() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), FilterCondition::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the document. */
	public static LinkedList<FilterEntry> parse(String name, boolean group, DocumentView document) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, document.getFile()), FilterEntry::new);
	}
}
