package com.brabeza.sxls;

/**
 * A task duration read from the spreadsheet, in days.
 */
public class SXLSDuration {
	double duration = 0.0;

	public SXLSDuration (double durationDays) {
		duration = durationDays;
	}

	public double getDuration() {
		return duration;
	}
}
