package com.brabeza.steelj;

import java.util.Date;
import java.util.Vector;

/**
 * An object of the project (a task or a resource) that SearchManager can match against a query.
 * The hasSearchable methods record the columns that matched; getSearchResultsColumns returns them.
 */
public interface Searchable {

	boolean hasSearchableName(Vector words) throws IllegalArgumentException;

	boolean hasSearchableResource(Vector words) throws IllegalArgumentException;

	boolean hasSearchableNotes(Vector words) throws IllegalArgumentException;

	/**
	 * @param date day to look for
	 * @param dateType one of the SearchManager.DATE_SEARCH_* values
	 */
	boolean hasSearchableActiveDate(Date date, int dateType);

	String getSearchableName();

	Vector getSearchResultsColumns() throws NullPointerException;

	Object getObjectInColumn(int columnID);

	/**
	 * @return SearchManager.SEARCHABLE_TYPE_TASK or SearchManager.SEARCHABLE_TYPE_RESOURCE
	 */
	int getSearchableType();
}
