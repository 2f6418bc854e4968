package com.brabeza;

import java.util.Vector;

/**
 * The search of the project the 017 main frame has open: the ui versions' search of a project
 * ({@link CompareSession}) taking the frame's {@link CriteriaHelper}.
 */
public class EntityRef extends CompareSession {

	public EntityRef() {
		super();
	}

	/**
	 * Searches the project; limitations is one of the SEARCH_TYPE values, dateOrder the ordinal of
	 * the day-month-year order dates are typed in.
	 */
	public Vector search(String text, int limitations, int dateOrder, CriteriaHelper document) {
		return search(text, limitations, dateOrder, new Project(document.getFile()));
	}
}
