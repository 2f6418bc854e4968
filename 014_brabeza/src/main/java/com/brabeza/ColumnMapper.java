package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * The task columns as the 014 version's tables read them: for a SteelJ column id, the kind of
 * value the column holds (the ordinal of {@link SteelJColumn.Types}: 3 is cost) and the
 * identifier its table column carries.
 */
public class ColumnMapper {

	/** The kind of the column: 0 none, 1 task, 2 date, 3 cost, 4 resource names, 5 indicators, 6 hyperlink, 7 duration. */
	public static int getType(int columnId) {
		return SteelJColumn.getColumn(columnId).getType().ordinal();
	}

	/** The identifier of the table column showing the SteelJ column. */
	public static Object identifierOf(int columnId) {
		return SteelJColumn.getColumn(columnId).getIdentifier();
	}

	/** The identifier of the table column showing the SteelJ column, for JTable.getColumn. */
	public static Object toModelIndex(int columnId) {
		return identifierOf(columnId);
	}

	/** The kind of the column with the given SteelJ id (see {@link #getType}), as the tables key their cursor on it. */
	public static int keyOf(int columnId) {
		return getType(columnId);
	}
}
