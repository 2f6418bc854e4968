package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.Milestones;

/** The filter of the gui version's filter bar that keeps the milestones. */
public class TypeListB {

	private TypeListB() {
	}

	public static LinkedList<SteelJFilterCriteria> build() {
		return Milestones.getExpression();
	}
}
