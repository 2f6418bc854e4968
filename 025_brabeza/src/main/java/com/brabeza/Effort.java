package com.brabeza;

import net.sf.mpxj.Duration;

import com.brabeza.steelj.SteelJDuration;

/**
 * A duration or an amount of work of a ProjectTask: a steelj.SteelJDuration under this version's
 * name.
 */
public class Effort extends SteelJDuration {

	/** A duration read from MPXJ; a missing one is zero hours. */
	public Effort(Duration duration) {
		super(duration);
	}

	/** The amount, in the effort's own units. */
	public double getAmount() {
		return getDuration();
	}
}
