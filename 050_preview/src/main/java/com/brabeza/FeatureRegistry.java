package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * The feature of a table column, as the preview version's tables ask for it: the main program's
 * SteelJ column of that model index ({@link SteelJColumn#getColumn}).
 */
public class FeatureRegistry {

	private final SteelJColumn column;

	private FeatureRegistry(SteelJColumn column) {
		this.column = column;
	}

	/** The feature of the column with the given model index (a SteelJ column number). */
	public static FeatureRegistry forColumn(int column) {
		return new FeatureRegistry(SteelJColumn.getColumn(column));
	}

	/** The SteelJ column of the feature, or null for an unknown index. */
	public SteelJColumn getFeatureId() {
		return column;
	}
}
