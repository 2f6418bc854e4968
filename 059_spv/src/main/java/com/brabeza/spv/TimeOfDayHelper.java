package com.brabeza.spv;

import com.brabeza.ui.TimeOffsets;

/**
 * The time of day the 059 version's resource graph pane ({@link TimelinePanel}) puts on each day
 * it draws: that of the main program's resource graph header ({@link TimeOffsets}).
 */
public class TimeOfDayHelper extends TimeOffsets {

    private static final long serialVersionUID = 1L;
}
