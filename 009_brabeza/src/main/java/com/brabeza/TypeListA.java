package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.CriticalTasks;

/** The filter of the gui version's filter bar that keeps the critical tasks. */
public class TypeListA {

	private TypeListA() {
	}

	public static LinkedList<SteelJFilterCriteria> build() {
		return CriticalTasks.getExpression();
	}
}
