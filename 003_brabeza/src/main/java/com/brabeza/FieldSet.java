package com.brabeza;

import com.brabeza.steelj.SteelJView;

/**
 * The columns of a view of the project file, for the 003 version's column chooser.
 */
public class FieldSet {

	private final SteelJView view;

	public FieldSet(SteelJView view) {
		this.view = view;
	}

	/** The field of the column id if the view shows it, else null. */
	public FieldInfo getField(int columnId) {
		if (null == view || null == view.getColumn(columnId)) {
			return null;
		}
		return FieldInfo.forId(columnId);
	}
}
