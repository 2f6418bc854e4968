package com.brabeza;

import java.util.Vector;

import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.Searchable;

/**
 * A hit of a search of the open project as the dateformat version's listeners receive it (a
 * steelj {@link SearchResult}).
 */
public class ReportResult extends SearchResult {

	public ReportResult(int type, Searchable searchable, int column, int secondColumn, Vector query) {
		super(type, searchable, column, secondColumn, query);
	}
}
