package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.InactiveTasks;

/** The filter of the gui version's filter bar that keeps the inactive tasks. */
public class TypeListD {

	private TypeListD() {
	}

	public static LinkedList<SteelJFilterCriteria> build() {
		return InactiveTasks.getExpression();
	}
}
