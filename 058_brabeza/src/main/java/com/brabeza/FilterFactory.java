package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.LevelsHigherThan;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.TaskIDWithinRange;
import com.brabeza.steelj.filter.expressions.TopLevelTasks;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The criteria lists of the portfolio filter bar's status, type and level entries, copied from the main
 * program's filter expressions (steelj.filter.expressions).
 */
public class FilterFactory {

	private FilterFactory() {
	}

	/** Tasks not yet complete. */
	public static LinkedList<Criterion> nonIllustrationFilter() {
		return copy(IncompleteTasks.getExpression());
	}

	/** Completed tasks. */
	public static LinkedList<Criterion> virtualFilter() {
		return copy(CompletedTasks.getExpression());
	}

	/** Tasks costing more than the amount. */
	public static LinkedList<Criterion> costFilter(Double amount) {
		return copy(CostGreaterThan.getExpression(amount.doubleValue()));
	}

	/** Tasks over their cost budget. */
	public static LinkedList<Criterion> unverifiedFilter() {
		return copy(CostOverbudget.getExpression());
	}

	/** Tasks not yet started. */
	public static LinkedList<Criterion> unavailableFilter() {
		return copy(NotYetStarted.getExpression());
	}

	/** Tasks over their work budget. */
	public static LinkedList<Criterion> lod0Filter() {
		return copy(WorkOverbudget.getExpression());
	}

	/** Overdue tasks. */
	public static LinkedList<Criterion> errorFilter() {
		return copy(Overdue.getExpression());
	}

	/** Tasks whose yes/no column (7 summary, 11 milestone, 189 critical) is yes. */
	public static LinkedList<Criterion> typeFilter(int column) {
		LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
		expression.add(new SteelJFilterCriteria(column, SteelJOperator.EQUALS, Boolean.TRUE, null, true));
		return copy(expression);
	}

	/** Tasks whose id lies within the range. */
	public static LinkedList<Criterion> groupFilter(int first, int last) {
		return copy(TaskIDWithinRange.getExpression(first, last));
	}

	/** Top-level tasks. */
	public static LinkedList<Criterion> topLevelFilter() {
		return copy(TopLevelTasks.getExpression());
	}

	/** Tasks down to the outline level. */
	public static LinkedList<Criterion> levelFilter(int level) {
		return copy(LevelsHigherThan.getExpression(level));
	}

	private static LinkedList<Criterion> copy(LinkedList<SteelJFilterCriteria> expression) {
		LinkedList<Criterion> result = new LinkedList<Criterion>();
		for (SteelJFilterCriteria criteria : expression) {
			result.add(new Criterion(criteria));
		}
		return result;
	}
}
