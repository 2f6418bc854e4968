package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJResource;

/**
 * One criterion of a task filter as the filter toolbar of the com.brabeza.ui version builds it:
 * a FilterCriteria (SteelJ column, comparison, values, and/or), with the lists of criteria behind
 * the toolbar's status, date and resource choices.
 */
public class FilterRule extends FilterCriteria {

	/** SteelJ column ids the rules compare. */
	private static final int START = 2;
	private static final int FINISH = 3;
	private static final int PERCENT_COMPLETE = 5;
	private static final int RESOURCE_NAMES = 6;
	private static final int COST = 27;

	public FilterRule(int column, FilterMode mode, Object value, Object secondValue, boolean logicalAnd) {
		super(column, mode, value, secondValue, logicalAnd);
	}

	public FilterRule(int column, FilterMode mode, Object value, Object secondValue, boolean logicalAnd,
			int rightHandColumn) {
		super(column, mode, value, secondValue, logicalAnd, rightHandColumn);
	}

	private FilterRule(FilterCriteria criteria) {
		super(criteria.fieldType, criteria.operator, criteria.value, criteria.secondValue, criteria.active,
				criteria.priority);
	}

	/** The criterion as the main program's filters hold it. */
	public SteelJFilterCriteria toSteelJ() {
		return new SteelJFilterCriteria(fieldType, operator.getSteelJOperator(), value, secondValue, active,
				priority);
	}

	private static LinkedList<FilterRule> of(LinkedList<FilterCriteria> criteria) {
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		for (FilterCriteria criterion : criteria) {
			rules.add(new FilterRule(criterion));
		}
		return rules;
	}

	private static LinkedList<FilterRule> list(FilterRule... rules) {
		LinkedList<FilterRule> list = new LinkedList<FilterRule>();
		for (FilterRule rule : rules) {
			list.add(rule);
		}
		return list;
	}

	/** Tasks that start or finish within the range (mode 2) or do neither (mode 3). */
	public static LinkedList<FilterRule> range(int mode, Date start, Date end) {
		if (3 == mode) {
			return list(new FilterRule(START, FilterMode.IS_LESS_THAN, start, null, true),
					new FilterRule(FINISH, FilterMode.IS_LESS_THAN, start, null, false),
					new FilterRule(START, FilterMode.IS_GREATER_THAN, end, null, false));
		}
		return list(new FilterRule(START, FilterMode.IS_WITHIN, start, end, true),
				new FilterRule(FINISH, FilterMode.IS_WITHIN, start, end, false));
	}

	/** Tasks in progress during the range (inclusive), or not in progress during it. */
	public static LinkedList<FilterRule> rangeFromBase(Date start, Date end, boolean inclusive) {
		if (inclusive) {
			return list(new FilterRule(START, FilterMode.IS_LESS_THAN_OR_EQUAL_TO, end, null, true),
					new FilterRule(FINISH, FilterMode.IS_GREATER_THAN_OR_EQUAL_TO, start, null, true));
		}
		return list(new FilterRule(START, FilterMode.IS_GREATER_THAN, end, null, true),
				new FilterRule(FINISH, FilterMode.IS_LESS_THAN, start, null, false));
	}

	/** Tasks that start within the range. */
	public static LinkedList<FilterRule> relativeRange(Date start, Date end) {
		return list(new FilterRule(START, FilterMode.IS_WITHIN, start, end, true));
	}

	/** Tasks that finish within the range. */
	public static LinkedList<FilterRule> relativeRangeFromBase(Date start, Date end) {
		return list(new FilterRule(FINISH, FilterMode.IS_WITHIN, start, end, true));
	}

	/** Tasks that start and finish within the range. */
	public static LinkedList<FilterRule> between(Date start, Date end) {
		return list(new FilterRule(START, FilterMode.IS_GREATER_THAN_OR_EQUAL_TO, start, null, true),
				new FilterRule(FINISH, FilterMode.IS_LESS_THAN_OR_EQUAL_TO, end, null, true));
	}

	/** Tasks in progress on some day of the range. */
	public static LinkedList<FilterRule> daysBetween(Date start, Date end) {
		return rangeFromBase(start, end, true);
	}

	/** Tasks in progress on the given day. */
	public static LinkedList<FilterRule> onDate(Date date) {
		return list(new FilterRule(START, FilterMode.IS_LESS_THAN_OR_EQUAL_TO, date, null, true),
				new FilterRule(FINISH, FilterMode.IS_GREATER_THAN_OR_EQUAL_TO, date, null, true));
	}

	public static LinkedList<FilterRule> firstPreset() {
		return of(FilterCriteria.overdueCriteria());
	}

	public static LinkedList<FilterRule> secondPreset() {
		return of(FilterCriteria.remainingDurationCriteria());
	}

	public static LinkedList<FilterRule> thirdPreset() {
		return of(FilterCriteria.durationOrDateCriteria());
	}

	public static LinkedList<FilterRule> fourthPreset() {
		return of(FilterCriteria.nonBlankCriteria());
	}

	public static LinkedList<FilterRule> fifthPreset() {
		return of(FilterCriteria.emptyValueCriteria());
	}

	public static LinkedList<FilterRule> sixthPreset() {
		return of(FilterCriteria.asSoonAsPossibleCriteria());
	}

	/** Completed tasks. */
	public static LinkedList<FilterRule> statusOneList() {
		return of(FilterCriteria.percentCompleteIs100());
	}

	/** Tasks not yet completed. */
	public static LinkedList<FilterRule> statusTwoList() {
		return of(FilterCriteria.percentCompleteNot100());
	}

	/** Tasks that cost more than the given amount. */
	public static LinkedList<FilterRule> statusThreeList(Double amount) {
		return list(new FilterRule(COST, FilterMode.IS_GREATER_THAN, amount, null, true));
	}

	/** Tasks in progress: started but not completed. */
	public static LinkedList<FilterRule> statusFourList() {
		return list(new FilterRule(PERCENT_COMPLETE, FilterMode.IS_GREATER_THAN, Double.valueOf(0.0), null, true),
				new FilterRule(PERCENT_COMPLETE, FilterMode.IS_LESS_THAN, Double.valueOf(100.0), null, true));
	}

	/** Tasks not started. */
	public static LinkedList<FilterRule> statusFiveList() {
		return list(new FilterRule(PERCENT_COMPLETE, FilterMode.EQUALS, Double.valueOf(0.0), null, true));
	}

	/** Critical tasks. */
	public static LinkedList<FilterRule> statusSixList() {
		return of(FilterCriteria.criticalCriteria());
	}

	/** Late tasks. */
	public static LinkedList<FilterRule> statusSevenList() {
		return of(FilterCriteria.overdueCriteria());
	}

	/**
	 * The rules of a resource choice: the tasks of the named resource, or (group) of every
	 * resource of the named resource group of the project.
	 */
	public static LinkedList<FilterRule> parse(String name, boolean group, Project project) {
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		if (!group) {
			rules.add(new FilterRule(RESOURCE_NAMES, FilterMode.CONTAINS, name, null, true));
			return rules;
		}
		if (null != project && null != project.getFile()) {
			for (SteelJResource resource : project.getFile().getResourcesInGroup(name)) {
				rules.add(new FilterRule(RESOURCE_NAMES, FilterMode.CONTAINS, resource.getName(), null, false));
			}
		}
		return rules;
	}
}
