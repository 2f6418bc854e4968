package com.brabeza;

import java.util.LinkedList;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The project file of a session of the viewer, as the other versions' settings read it: a
 * SteelJFile with the names those versions call its members by.
 */
public class AppSession extends SteelJFile {

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getHiddenIndices() {
		return new LinkedList<Integer>(getColumnsToHide());
	}

	/** True when the file asks to hide the costs. */
	public boolean isReadOnly() {
		return doHideCosts();
	}

	/**
	 * The column with the given SteelJ id as the first view of the file shows it, or null if the
	 * file has no view showing it.
	 */
	public ColumnInfo2 getColumnInfo(int columnId) {
		if (null == getViews()) {
			return null;
		}
		for (SteelJView view : getViews()) {
			SteelJViewColumn column = view.getColumn(columnId);
			if (null != column) {
				return new ColumnInfo2(columnId, Alignment.of(column.getAlign()), column.getWidth());
			}
		}
		return null;
	}
}
