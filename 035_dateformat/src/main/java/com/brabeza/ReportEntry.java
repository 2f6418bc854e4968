package com.brabeza;

import com.brabeza.steelj.SteelJTask;

/**
 * A task of the open project as the dateformat version's reports read it: the values of its
 * columns by SteelJ column number (a {@link Target}).
 */
public class ReportEntry extends Target {

	public ReportEntry(SteelJTask task) {
		super(task);
	}
}
