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
