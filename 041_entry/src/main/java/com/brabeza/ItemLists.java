package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The criteria of the status entries of the entry version's filter bar, copied from the main
 * program's status filters.
 */
public class ItemLists {

	private ItemLists() {
	}

	/** Completed tasks. */
	public static LinkedList<FilterTerm> allItems() {
		return FilterExpressions.copy(CompletedTasks.getExpression(), FilterTerm::new);
	}

	/** Incomplete tasks. */
	public static LinkedList<FilterTerm> userItems() {
		return FilterExpressions.copy(IncompleteTasks.getExpression(), FilterTerm::new);
	}

	/** Tasks whose cost is greater than the amount. */
	public static LinkedList<FilterTerm> underCost(Double amount) {
		return FilterExpressions.copy(CostGreaterThan.getExpression(amount.doubleValue()), FilterTerm::new);
	}

	/** Tasks over budget. */
	public static LinkedList<FilterTerm> nearlyComplete() {
		return FilterExpressions.copy(CostOverbudget.getExpression(), FilterTerm::new);
	}

	/** Tasks not yet started. */
	public static LinkedList<FilterTerm> complete() {
		return FilterExpressions.copy(NotYetStarted.getExpression(), FilterTerm::new);
	}

	/** Tasks whose work is over budget. */
	public static LinkedList<FilterTerm> partlyComplete() {
		return FilterExpressions.copy(WorkOverbudget.getExpression(), FilterTerm::new);
	}

	/** Overdue tasks. */
	public static LinkedList<FilterTerm> topRated() {
		return FilterExpressions.copy(Overdue.getExpression(), FilterTerm::new);
	}
}
