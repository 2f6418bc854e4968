package com.brabeza;

import com.brabeza.steelj.SteelJAccrueType;

/**
 * When the cost of a resource accrues (start, end, prorated), as the desktop version's resource
 * table shows it.
 */
public class SoldCount {

	private final SteelJAccrueType type;

	public SoldCount(SteelJAccrueType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type.toString();
	}
}
