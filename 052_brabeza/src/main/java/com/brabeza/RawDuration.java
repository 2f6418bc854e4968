package com.brabeza;

import com.brabeza.schedule.DetailValue;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * A duration of a task as the schedule viewer's tables take it: the main program's
 * {@link SteelJDuration}.
 */
public class RawDuration extends SteelJDuration implements DetailValue {

	public RawDuration(double duration, SteelJTimeUnit units, SteelJFile file) {
		super(duration, units, file);
	}

	/** The same duration. */
	public RawDuration(SteelJDuration duration) {
		super(duration.getDuration(), duration.getUnits(), duration.getSteelJFile());
	}
}
