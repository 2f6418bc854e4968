package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CompletedTasks;
import com.brabeza.steelj.filter.expressions.CostGreaterThan;
import com.brabeza.steelj.filter.expressions.CostOverbudget;
import com.brabeza.steelj.filter.expressions.IncompleteTasks;
import com.brabeza.steelj.filter.expressions.NotYetStarted;
import com.brabeza.steelj.filter.expressions.Overdue;
import com.brabeza.steelj.filter.expressions.WorkOverbudget;

/**
 * The filter criteria of the status filters of a filter bar, in the order of the status combo
 * box (as spv.gui.toolbar.FilterBar builds them). The two versions that use it name the choices
 * differently; both names give the same criteria.
 */
public class ListFactory {

	private ListFactory() {
	}

	/** Incomplete tasks. */
	public static LinkedList<SteelJFilterCriteria> presetList() {
		return IncompleteTasks.getExpression();
	}

	public static LinkedList<SteelJFilterCriteria> standardItems() {
		return presetList();
	}

	/** Completed tasks. */
	public static LinkedList<SteelJFilterCriteria> defaultList() {
		return CompletedTasks.getExpression();
	}

	public static LinkedList<SteelJFilterCriteria> activeItems() {
		return defaultList();
	}

	/** Tasks costing more than the given amount. */
	public static LinkedList<SteelJFilterCriteria> costList(Double cost) {
		return CostGreaterThan.getExpression(cost.doubleValue());
	}

	public static LinkedList<SteelJFilterCriteria> itemsByCost(Double cost) {
		return costList(cost);
	}

	/** Tasks over budget in cost. */
	public static LinkedList<SteelJFilterCriteria> customList() {
		return CostOverbudget.getExpression();
	}

	public static LinkedList<SteelJFilterCriteria> workItems() {
		return customList();
	}

	/** Tasks not yet started. */
	public static LinkedList<SteelJFilterCriteria> extendedList() {
		return NotYetStarted.getExpression();
	}

	public static LinkedList<SteelJFilterCriteria> markedItems() {
		return extendedList();
	}

	/** Tasks over budget in work. */
	public static LinkedList<SteelJFilterCriteria> specialList() {
		return WorkOverbudget.getExpression();
	}

	public static LinkedList<SteelJFilterCriteria> resourceItems() {
		return specialList();
	}

	/** Overdue tasks. */
	public static LinkedList<SteelJFilterCriteria> fullList() {
		return Overdue.getExpression();
	}

	public static LinkedList<SteelJFilterCriteria> summaryItems() {
		return fullList();
	}
}
