package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

/**
 * The type filters of the 056 version's filter bar, given by the SteelJ column they test, as the
 * main program's type expressions are built (column 7 summary, 11 milestone, 189 critical).
 */
public class TypeCatalog {

	private TypeCatalog() {
	}

	/** The tasks whose yes/no column is yes. */
	public static LinkedList<SteelJFilterCriteria> typesFor(int column) {
		LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
		expression.add(new SteelJFilterCriteria(column, SteelJOperator.EQUALS, Boolean.TRUE, null, true));
		return expression;
	}

	/** The tasks whose number column is greater than the value. */
	public static LinkedList<SteelJFilterCriteria> typesFor(int column, int value) {
		LinkedList<SteelJFilterCriteria> expression = new LinkedList<SteelJFilterCriteria>();
		expression.add(new SteelJFilterCriteria(column, SteelJOperator.IS_GREATER_THAN, Integer.valueOf(value), null, true));
		return expression;
	}
}
