package com.brabeza;

import java.util.Vector;

/**
 * One match of a SearchEngine search: the kind of match (0 text, 1 date, 2 date range), the task
 * row or resource matched, the column(s) that matched (-1 for none) and the query searched for.
 */
public class SearchResult {

	private final int type;
	private final Item item;
	private final int[] columns;
	private final Vector query;

	public SearchResult(int type, Item item, int column, int secondColumn, Vector query) {
		this.type = type;
		this.item = item;
		this.columns = new int[] { column, secondColumn };
		this.query = query;
	}

	public int getType() {
		return type;
	}

	public Item getItem() {
		return item;
	}

	public int[] getColumns() {
		return columns;
	}

	public Vector getSearchQuery() {
		return query;
	}

	@Override
	public String toString() {
		return item.getName() + " " + FieldNames.getName(columns[0]);
	}
}
