package com.brabeza;

import java.util.Vector;

import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.Searchable;

/**
 * A search result as the 028 version's result pages hold them: the main program's
 * {@link SearchResult} (the task or resource found, the columns that matched, the search words).
 */
public class ColumnItem extends SearchResult {

	public ColumnItem(int type, Searchable searchable, int column1, int column2, Vector searchTokens) {
		super(type, searchable, column1, column2, searchTokens);
	}
}
