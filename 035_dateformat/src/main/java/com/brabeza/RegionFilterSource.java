package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.filter.expressions.Milestones;

/**
 * The criteria of the milestones (the fourth entry of the type box) of the dateformat version's filter bar: the main program's
 * {@link Milestones} expression.
 */
public class RegionFilterSource {

	private RegionFilterSource() {
	}

	public static LinkedList<SteelJFilterCriteria> getFilters() {
		return Milestones.getExpression();
	}
}
