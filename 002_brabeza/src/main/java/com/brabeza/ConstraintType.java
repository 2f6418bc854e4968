/*
 * Mirrors SteelJConstraintType's task constraints as an enum, matching constants by name rather
 * than by order.
 */
package com.brabeza;

import com.brabeza.steelj.SteelJConstraintType;

/**
 * Constraint type of a task, as MS Project's.
 */
public enum ConstraintType {
	AS_SOON_AS_POSSIBLE,
	AS_LATE_AS_POSSIBLE,
	MUST_START_ON,
	MUST_FINISH_ON,
	START_NO_EARLIER_THAN,
	START_NO_LATER_THAN,
	FINISH_NO_EARLIER_THAN,
	FINISH_NO_LATER_THAN;

	/**
	 * Null stays null; a SteelJ constant with no constant of the same name here makes valueOf
	 * throw IllegalArgumentException.
	 */
	public static ConstraintType getInstance(SteelJConstraintType type) {
		return null == type ? null : valueOf(type.name());
	}
}
