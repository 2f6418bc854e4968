package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * A criterion of the date selection version's filter bar: a {@link Criterion}, and the criteria
 * lists of the bar's date entries under the names that bar calls (each the main program's
 * filter expression of that entry).
 */
public class DateInterval extends Criterion {

	public DateInterval(int column, FilterOperator operator, Object value1, Object value2, boolean logicalAnd) {
		super(column, operator, value1, value2, logicalAnd);
	}

	public DateInterval(SteelJFilterCriteria criteria) {
		super(criteria);
	}

	/** The criteria of one of the main program's filter expressions, as DateIntervals. */
	public static LinkedList<DateInterval> of(LinkedList<SteelJFilterCriteria> expression) {
		return FilterExpressions.copy(expression, DateInterval::new);
	}

	/** Tasks in progress during the range. */
	public static LinkedList<Criterion> range(Date start, Date end) {
		return customRange(start, end);
	}

	/** Tasks whose start date (startDates) or else finish date lies within the range. */
	public static LinkedList<Criterion> spanning(Date start, Date end, boolean startDates) {
		return fixedRange(start, end, startDates);
	}

	/** Tasks whose date of the column lies within the range. */
	public static LinkedList<Criterion> ofKind(int column, Date start, Date end) {
		return relativeRange(column, start, end);
	}

	/** Tasks in progress during the range, by their planned dates. */
	public static LinkedList<Criterion> spanDays(Date start, Date end) {
		return fixedDuration(start, end);
	}

	/** Tasks in progress during the range, by their actual dates. */
	public static LinkedList<Criterion> dayList(Date start, Date end) {
		return relativeDuration(start, end);
	}

	/** Tasks that should have started by the date and have not. */
	public static LinkedList<Criterion> singleDay(Date date) {
		return onDate(date);
	}

	/** Tasks that should have started by the start of the range or finished by its end and have not. */
	public static LinkedList<Criterion> rangeExclusive(Date start, Date end) {
		return customOnDate(start, end);
	}

	/** Tasks that slipped or made late progress. */
	public static LinkedList<Criterion> forOption19() {
		return last24Hours();
	}

	/** Slipping tasks. */
	public static LinkedList<Criterion> forOption20() {
		return last7Days();
	}

	/** Tasks with deadlines. */
	public static LinkedList<Criterion> forOption21() {
		return last30Days();
	}

	/** Tasks with estimated durations. */
	public static LinkedList<Criterion> forOption22() {
		return last90Days();
	}

	/** Tasks with fixed dates. */
	public static LinkedList<Criterion> forOption23() {
		return lastYear();
	}

	/** Late or over-budget tasks. */
	public static LinkedList<Criterion> forOption27() {
		return allTime();
	}

	/** Tasks of the resource named, or with group set, of each resource of that group in the file. */
	public static LinkedList<Criterion> parse(String name, boolean group, SteelJFile file) {
		return Criterion.parse(name, group, file);
	}
}
