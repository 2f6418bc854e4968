package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.LateOverbudget;

/**
 * The 003 filter bar's date filter: late or over-budget tasks (the main program's {@link
 * LateOverbudget}).
 */
public class CustomRange {

	private CustomRange() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return LateOverbudget.getExpression();
	}
}
