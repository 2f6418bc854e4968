package com.brabeza;

import com.brabeza.steelj.SteelJViewColumn;

/**
 * A column of a page's table as the 022 version names it: a {@link ColumnSpec} (the SteelJ column
 * id, the alignment of its data and its width).
 */
public class ResultColumn extends ColumnSpec {

	public ResultColumn(int columnId, Alignment alignment, int width) {
		super(columnId, alignment, width);
	}

	/** The column of a view of the file. */
	public static ResultColumn of(SteelJViewColumn column) {
		return new ResultColumn(column.getSteelJId(), Alignment.of(column.getAlign()), column.getWidth());
	}
}
