package com.brabeza;

/**
 * Counts the ProjectTasks built from spreadsheet rows while the debug counting is on.
 */
public class FlagType {

	public static int count = 0;
}
