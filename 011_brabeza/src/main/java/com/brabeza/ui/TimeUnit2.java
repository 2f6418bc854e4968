package com.brabeza.ui;

/**
 * The period the schedule panel shows its dates by, as the main program's
 * DateDetailView.TimeFrames.
 */
public enum TimeUnit2 {
	DAY,
	WEEK,
	MONTH,
	YEAR,
	/** The quarter, which the 006 version's date detail pane offers as well. */
	QUARTER
}
