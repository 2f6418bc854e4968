package com.brabeza;

import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The columns a view of the project file defines, for the desktop version's column picker: the
 * entry of a column, or null when the view does not define that column.
 */
public interface ItemSource {

	ItemEntry getEntry(int column);

	/** The columns of the view. */
	static ItemSource of(SteelJView view) {
		return column -> {
			SteelJViewColumn viewColumn = view.getColumn(column);
			return (null == viewColumn) ? null : new ItemEntry(viewColumn);
		};
	}
}
