package com.brabeza;

import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.SteelJDateOrder;
import com.brabeza.steelj.SteelJFile;

/**
 * The search of the open project as the gui version names it: a steelj.SearchManager, which finds
 * the tasks, resources, notes and dates that match a text.
 */
public class Selection extends SearchManager {

	/** The texts searched for most recently, newest first (026's name of getMRUSearches). */
	/** The texts searched for last (the result pane lists them). */
	public LinkedList<String> getItems() {
		return getRecentSearches();
	}

	public LinkedList<String> getRecentSearches() {
		return getMRUSearches();
	}

	/** Searches with the date order given as the root DateOrder (026's call). */
	public Vector<SearchResult> search(String searchText, int searchLimitations, DateOrder dateOrder,
			SteelJFile steeljFile) {
		SteelJDateOrder order = (null == dateOrder) ? null : SteelJDateOrder.valueOf(dateOrder.name());
		return search(searchText, searchLimitations, order, steeljFile);
	}

	/** Searches with the date order given as the root DateOrder (the dateformat version's name of search). */
	public Vector<SearchResult> find(String searchText, int searchLimitations, DateOrder dateOrder,
			SteelJFile steeljFile) {
		return search(searchText, searchLimitations, dateOrder, steeljFile);
	}
}
