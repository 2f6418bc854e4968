package com.brabeza;

import java.util.ArrayList;

/**
 * The project file open in the datepicker version's window as its task table and search read it:
 * a {@link ConfigRecord} that also tests tasks against the file's task filters.
 */
public class Matcher extends ConfigRecord {

	/** True when the file holds a task filter of that name. */
	public boolean isValid(String filterName) {
		return isValidExpression(filterName);
	}

	/** The columns the file asks to hide. */
	public ArrayList<Integer> getHiddenPages() {
		return getDisabledIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isPageFilterEnabled() {
		return isReadOnly();
	}

	/** The project's date format, order and separator, or null when it has none. */
	public FormatSettings getFormatSettings() {
		return null == getDateFormat() ? null : new FormatSettings(getDateFormat());
	}

	/** The address progress updates of the project are sent to, or "". */
	public String getName() {
		String address = getProjectUpdateEmail();
		return null == address ? "" : address;
	}
}
