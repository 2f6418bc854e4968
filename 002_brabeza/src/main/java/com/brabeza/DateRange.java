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
public class DateRange extends SteelJFilterCriteria {

	public DateRange(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd);
	}

	public DateRange(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd,
			int rightHandSideColumn) {
		super(column, operator.getSteelJOperator(), value1, value2, logicalAnd, rightHandSideColumn);
	}

	/** A copy of a criterion of the main program's filter expressions. */
	public DateRange(SteelJFilterCriteria criteria) {
		super(criteria.leftHandSideColumn, criteria.operator, criteria.value1, criteria.value2, criteria.logicalAnd,
				criteria.rightHandSideColumn);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<DateRange> between(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<DateRange> span(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<DateRange> fixedOverlap(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<DateRange> fixedDayList(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<DateRange> closed(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<DateRange> periodBetween(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks in progress during the range: starting by its end and finishing from its start. */
	public static LinkedList<DateRange> fixedRange(Date start, Date end) {
		return FilterExpressions.copy(StartFinishDatesOverlapDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<DateRange> fixedRange(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), DateRange::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<DateRange> between(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), DateRange::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<DateRange> within(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), DateRange::new);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<DateRange> forPeriod(Date start, Date end, boolean startDates) {
		return FilterExpressions.copy(FilterExpressions.within(start, end, startDates), DateRange::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<DateRange> withOperator(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), DateRange::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<DateRange> relativeRange(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), DateRange::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<DateRange> ofKind(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), DateRange::new);
	}

	/** Tasks whose date in the column (2 start, 3 finish) lies within the range. */
	public static LinkedList<DateRange> forMode(int column, Date start, Date end) {
		return FilterExpressions.copy(DateColumnInDateRange.getExpression(column, start, end), DateRange::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<DateRange> periodOf(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<DateRange> relativeOverlap(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<DateRange> currentRange(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<DateRange> relativeDayList(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks actually started by the end of the range and not finished. */
	public static LinkedList<DateRange> open(Date start, Date end) {
		return FilterExpressions.copy(ActualStartFinishDatesInDateRange.getExpression(start, end), DateRange::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<DateRange> onDate(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), DateRange::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<DateRange> on(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), DateRange::new);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<DateRange> onDay(Date date) {
		return FilterExpressions.copy(ShouldStartBy.getExpression(date), DateRange::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<DateRange> customSpan(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), DateRange::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<DateRange> customRange(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), DateRange::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<DateRange> period(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), DateRange::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<DateRange> dayListBetween(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), DateRange::new);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<DateRange> fromTo(Date start, Date end) {
		return FilterExpressions.copy(ShouldStartFinishBy.getExpression(start, end), DateRange::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<DateRange> firstPreset() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), DateRange::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<DateRange> presetRange1() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), DateRange::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<DateRange> preset1() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), DateRange::new);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<DateRange> last30Days() {
		return FilterExpressions.copy(SlippedLateProgress.getExpression(), DateRange::new);
	}

	/** Slipping tasks. */
	public static LinkedList<DateRange> secondPreset() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), DateRange::new);
	}

	/** Slipping tasks. */
	public static LinkedList<DateRange> presetRange2() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), DateRange::new);
	}

	/** Slipping tasks. */
	public static LinkedList<DateRange> preset2() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), DateRange::new);
	}

	/** Slipping tasks. */
	public static LinkedList<DateRange> last60Days() {
		return FilterExpressions.copy(SlippingTasks.getExpression(), DateRange::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<DateRange> thirdPreset() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), DateRange::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<DateRange> presetRange3() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), DateRange::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<DateRange> preset3() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), DateRange::new);
	}

	/** Tasks with deadlines. */
	public static LinkedList<DateRange> last90Days() {
		return FilterExpressions.copy(TasksWithDeadlines.getExpression(), DateRange::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<DateRange> fourthPreset() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), DateRange::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<DateRange> presetRange4() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), DateRange::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<DateRange> preset4() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), DateRange::new);
	}

	/** Tasks with estimated durations. */
	public static LinkedList<DateRange> last180Days() {
		return FilterExpressions.copy(TasksWithEstimatedDurations.getExpression(), DateRange::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<DateRange> fifthPreset() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), DateRange::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<DateRange> presetRange5() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), DateRange::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<DateRange> preset5() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), DateRange::new);
	}

	/** Tasks with fixed dates. */
	public static LinkedList<DateRange> last365Days() {
		return FilterExpressions.copy(TasksWithFixedDates.getExpression(), DateRange::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<DateRange> sixthPreset() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), DateRange::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<DateRange> presetRange6() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), DateRange::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<DateRange> preset6() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), DateRange::new);
	}

	/** Late or over-budget tasks. */
	public static LinkedList<DateRange> customDays() {
		return FilterExpressions.copy(LateOverbudget.getExpression(), DateRange::new);
	}

	/** The criteria of one of the main program's expressions (steelj.filter.expressions) as DateRanges. */
	public static LinkedList<DateRange> copyOf(LinkedList<SteelJFilterCriteria> expression) {
		return FilterExpressions.copy(expression, DateRange::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<DateRange> parse(
String name, boolean group, SteelJFile file) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, file), DateRange::new);
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<DateRange> forResource(String name, boolean group, SteelJFile file) {
		return FilterExpressions.copy(FilterExpressions.resources(name, group, file), DateRange::new);
	}

	/** The same for the file of the project (print preview version, 051). */
	public static LinkedList<DateRange> forResource(String name, boolean group, Project project) {
		return forResource(name, group, null == project ? null : project.getFile());
	}
}
