package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * The task columns with their default names, by SteelJ column id.
 */
public class DefaultSpecs {

	private DefaultSpecs() {
	}

	/** The SteelJ column with the id. */
	public static SteelJColumn get(int columnId) {
		return SteelJColumn.getColumn(columnId);
	}
}
