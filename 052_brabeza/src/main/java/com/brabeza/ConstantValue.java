package com.brabeza;

import net.sf.mpxj.ConstraintType;

/**
 * The constraint type of a task (column 25) as a value a filter compares with: MPXJ's
 * ConstraintType (steelj.SteelJConstraintType under this version's name).
 */
public enum ConstantValue {
	AS_SOON_AS_POSSIBLE,
	AS_LATE_AS_POSSIBLE,
	MUST_START_ON,
	MUST_FINISH_ON,
	START_NO_EARLIER_THAN,
	START_NO_LATER_THAN,
	FINISH_NO_EARLIER_THAN,
	FINISH_NO_LATER_THAN;

	/** The constraint type of the given MPXJ value; an unknown value gives null. */
	public static ConstantValue getInstance(int value) {
		ConstraintType type = ConstraintType.getInstance(value);
		return (null == type) ? null : valueOf(type.name());
	}

	/** The MPXJ constraint type, as an MPXJ filter criterion compares it. */
	public ConstraintType getValue() {
		return ConstraintType.valueOf(name());
	}
}
