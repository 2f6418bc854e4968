package com.brabeza;

import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The search of the loaded project (steelj.SearchManager) as the com.brabeza.ui version calls it:
 * the text searches and the list of recent searches.
 */
public class CompareSession extends SearchManager {

	public CompareSession() {
		super();
	}

	/** The recent search texts, newest first. */
	public LinkedList<String> getHistory() {
		return getMRUSearches();
	}

	/** The recent search texts (the 011 result page's name of {@link #getHistory}). */
	public LinkedList<String> getLinks() {
		return getHistory();
	}

	/** Searches the project (the 011 result page's name of {@link #search(String, int, int, Project)}). */
	public Vector loadRows(String text, int limitations, int dateOrder, Project project) {
		return search(text, limitations, dateOrder, project);
	}

	/**
	 * Searches the project; limitations is one of the SEARCH_TYPE values, dateOrder the ordinal
	 * of the day-month-year order dates are typed in.
	 */
	public Vector search(String text, int limitations, int dateOrder, Project project) {
		SteelJDateOrder[] orders = SteelJDateOrder.values();
		SteelJDateOrder order = orders[Math.max(0, Math.min(dateOrder, orders.length - 1))];
		return search(text, limitations, order, project.getFile());
	}
}
