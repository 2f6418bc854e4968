package com.brabeza;

import com.brabeza.steelj.SteelJTaskType;

/**
 * The type of a task (column 180) as the 014 version's usage views read it: the mode tells what is
 * held fixed (0 units, 1 duration, 2 work), which decides how its work is spread.
 */
public class Scale {

	private final SteelJTaskType type;

	public Scale(SteelJTaskType type) {
		this.type = (null == type) ? SteelJTaskType.FIXED_UNITS : type;
	}

	public SteelJTaskType getType() {
		return type;
	}

	/** 0 fixed units, 1 fixed duration, 2 fixed work. */
	public int getMode() {
		return type.ordinal();
	}

	@Override
	public String toString() {
		return type.toString();
	}
}
