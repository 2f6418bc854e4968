package com.brabeza;

import java.util.LinkedList;

/**
 * The open project as the date selection version's table and dialogs read it: a
 * {@link DateContext} (the project with its filters) under the names that version calls.
 */
public class RowMatcher extends DateContext {

	/** Whether the project holds a filter of that name. */
	public boolean hasCondition(String filterName) {
		return isValidExpression(filterName);
	}

	/** Adds the criteria to the project as a new task filter and gives its name. */
	@SuppressWarnings("unchecked")
	public String toText(LinkedList criteria) {
		return format((LinkedList<Criterion>) criteria);
	}

	/** The project's date format, or null before a file is loaded. */
	public DateInfo getDateInfo() {
		return (null == getDateFormat()) ? null : new DateInfo(getDateFormat());
	}

	/** Writes the project as an MS Project XML file. */
	public void saveAs(String filePath) throws AppException {
		try {
			save(filePath);
		} catch (SaveException e) {
			throw new AppException(e, e.getMessage());
		}
	}
}
