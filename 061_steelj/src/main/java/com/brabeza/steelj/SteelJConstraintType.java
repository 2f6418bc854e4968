package com.brabeza.steelj;

import net.sf.mpxj.ConstraintType;

/**
 * Constraint type of a task (column 25), as MPXJ's ConstraintType.
 */
public enum SteelJConstraintType {
	AS_SOON_AS_POSSIBLE,
	AS_LATE_AS_POSSIBLE,
	MUST_START_ON,
	MUST_FINISH_ON,
	START_NO_EARLIER_THAN,
	START_NO_LATER_THAN,
	FINISH_NO_EARLIER_THAN,
	FINISH_NO_LATER_THAN;

	/**
	 * The constants share their names with MPXJ's. A missing type gives null.
	 */
	public static SteelJConstraintType getInstance(ConstraintType mpxjConstraintType) {
		return (null == mpxjConstraintType) ? null : valueOf(mpxjConstraintType.name());
	}
}
