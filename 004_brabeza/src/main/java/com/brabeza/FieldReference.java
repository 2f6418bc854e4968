package com.brabeza;

import com.brabeza.steelj.SteelJColumn;

/**
 * A reference to one task field column by its id (the ids of SteelJColumn).
 */
public class FieldReference {

	private final int id;

	public FieldReference(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return FieldIds.nameOf(id);
	}

	public SteelJColumn getColumn() {
		return SteelJColumn.getColumn(id);
	}
}
