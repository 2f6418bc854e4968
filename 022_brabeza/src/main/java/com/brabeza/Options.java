package com.brabeza;

/**
 * A page (view) of the main window as the 022 version names it: a steelj.SteelJView (name, chart,
 * menu entry, filter) through {@link StyleSet}, under the name and member names that version
 * uses.
 */
public class Options extends StyleSet {

	public Options(String name, boolean hasChart, boolean showInMenu) {
		super(name, hasChart, showInMenu);
	}

	/** The name of the filter the page opens with. */
	public String getFilterText() {
		return getValue();
	}
}
