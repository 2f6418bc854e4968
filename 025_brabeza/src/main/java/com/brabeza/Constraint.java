package com.brabeza;

import net.sf.mpxj.ConstraintType;

/**
 * The constraint type of a ProjectTask (column 25), as MPXJ's ConstraintType
 * (steelj.SteelJConstraintType under this version's name).
 */
public class Constraint {

	private final ConstraintType type;

	/** type: the task's constraint type; null for a task without one. */
	public Constraint(ConstraintType type) {
		this.type = type;
	}

	public ConstraintType getType() {
		return type;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Constraint && ((Constraint) other).type == type;
	}

	@Override
	public int hashCode() {
		return (null == type) ? 0 : type.hashCode();
	}

	@Override
	public String toString() {
		return (null == type) ? "" : type.toString();
	}
}
