package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.filter.expressions.TasksForResource;
import com.brabeza.steelj.filter.expressions.TasksForResourceGroup;

/**
 * Builds the criteria lists of the filter bar's entries for the criterion classes of the other
 * versions (FilterCondition, Condition, Criteria, Criterion, DateRange): each takes the main
 * program's expression (steelj.filter.expressions) and copies its criteria into its own class.
 */
final class FilterExpressions {

	/** Makes a criterion of the caller's class from a criterion of an expression. */
	interface Copier<T> {
		T copy(SteelJFilterCriteria criteria);
	}

	private FilterExpressions() {
	}

	static <T> LinkedList<T> copy(LinkedList<SteelJFilterCriteria> expression, Copier<T> copier) {
		LinkedList<T> list = new LinkedList<T>();
		for (SteelJFilterCriteria criteria : expression) {
			list.add(copier.copy(criteria));
		}
		return list;
	}

	/**
	 * Tasks whose start date (column 2), or else whose finish date (column 3), lies within the
	 * range: the entries of the date box when the range is taken around a date of the project.
	 */
	static LinkedList<SteelJFilterCriteria> within(Date start, Date end, boolean startDates) {
		LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
		expression.add(new SteelJFilterCriteria(startDates ? 2 : 3, SteelJOperator.IS_WITHIN, start, end, true));
		return expression;
	}

	/**
	 * Tasks of a resource (its name in the task's resource names), or with group set, of each
	 * resource of the group of that name in the file.
	 */
	static LinkedList<SteelJFilterCriteria> resources(String name, boolean group, SteelJFile file) {
		if (group) {
			return TasksForResourceGroup.getExpression(name, file);
		}
		return TasksForResource.getExpression(name);
	}
}
