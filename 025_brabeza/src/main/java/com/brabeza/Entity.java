package com.brabeza;

import java.util.Date;
import java.util.Vector;

/**
 * A task the search can match against a query (steelj.Searchable under this version's names):
 * its text fields, its notes and its dates; the matched columns are then read from it.
 */
public interface Entity {

	boolean matchTextFields(Vector words) throws IllegalArgumentException;

	boolean matchNotes(Vector words) throws IllegalArgumentException;

	/** @param searchDateType 0 for any single date, 1 to 4 for a start/finish pair */
	boolean matchDate(Date date, int searchDateType);

	/** The columns of the last match. */
	Vector getValidationErrors() throws NullPointerException;

	Object getFieldValue(int field);

	String getName();

	Integer getUniqueId();
}
