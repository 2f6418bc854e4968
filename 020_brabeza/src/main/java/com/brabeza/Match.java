package com.brabeza;

import java.util.Vector;

/**
 * One match of a Searcher search: the kind of match (0 text, 1 date, 2 date range), the task
 * record or resource matched, the column(s) that matched (-1 for none) and the query.
 */
public class Match {

	private final int type;
	private final Object target;
	private final int[] columns;
	private final Vector query;

	public Match(int type, Object target, int column, int secondColumn, Vector query) {
		this.type = type;
		this.target = target;
		this.columns = new int[] { column, secondColumn };
		this.query = query;
	}

	public int getType() {
		return type;
	}

	/** The TaskRecord or Event matched. */
	public Object getTarget() {
		return target;
	}

	public int[] getColumns() {
		return columns;
	}

	public Vector getQuery() {
		return query;
	}

	@Override
	public String toString() {
		return target + " " + FieldNames.getName(columns[0]);
	}
}
