package com.brabeza;

/**
 * The type of a task as the schedule viewer's detail pane names it, in the order of the main
 * program's SteelJTaskType: fixed units, fixed duration, fixed work.
 */
public enum ActivityType {
	FIXED_START, FIXED_DURATION, FIXED_FINISH
}
