package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.NotYetStarted;

/** The filter of the gui version's filter bar that keeps the tasks not yet started. */
public class OptionEListFactory {

	private OptionEListFactory() {
	}

	public static LinkedList<SteelJFilterCriteria> create() {
		return NotYetStarted.getExpression();
	}
}
