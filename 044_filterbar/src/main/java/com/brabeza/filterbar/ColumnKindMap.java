/*
 * Maps each ColumnKind ordinal to a small switch number: DATE gives 1, COST gives 2, and every
 * other kind stays 0.
 */
package com.brabeza.filterbar;

class ColumnKindMap {

	static final int[] kindOrdinals;

	static {
		kindOrdinals = new int[ColumnKind.values().length];
		try { kindOrdinals[ ColumnKind.DATE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) { }
		try { kindOrdinals[ ColumnKind.COST.ordinal()] = 2;
		} catch (NoSuchFieldError ex) { }
	}
}
