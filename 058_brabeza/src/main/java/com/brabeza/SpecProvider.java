package com.brabeza;

/**
 * Something that lays out task columns: a view, giving the layout of a column by its id.
 */
public interface SpecProvider {

	/** The layout of the column with the SteelJ column id; null when it is not laid out. */
	ItemSpec getSpec(int columnId);
}
