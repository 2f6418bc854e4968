package com.brabeza;

import net.sf.mpxj.ConstraintType;

/**
 * The constraint type of a TaskRecord (column 25): a Constraint, which a filter compares as the
 * MPXJ constraint type.
 */
public class ConstraintKind extends Constraint {

	public ConstraintKind(ConstraintType type) {
		super(type);
	}

	/** The value an MPXJ filter criterion compares the constraint type with. */
	public ConstraintType toFilterValue() {
		return getType();
	}
}
