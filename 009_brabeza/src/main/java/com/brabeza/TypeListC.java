package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.SummaryTasks;

/** The filter of the gui version's filter bar that keeps the summary tasks. */
public class TypeListC {

	private TypeListC() {
	}

	public static LinkedList<SteelJFilterCriteria> build() {
		return SummaryTasks.getExpression();
	}
}
