package com.brabeza.schedule;

/**
 * A view with a filter bar (as the main program's HasFilterBar): the bar, and the view's rows
 * filtered (or highlighted) by the bar's choices.
 */
public interface FilterOwner {

	/** The view's filter bar. */
	AppFlags getActiveTotals();

	/** Shows the rows the bar lets through; force applies it even when nothing changed. */
	void refreshTable(boolean force, AppFlags bar);

	default FilterToolBar getFilterToolBar() {
		return (FilterToolBar) getActiveTotals();
	}

	default void applyFilter(boolean force, AppFlags bar) {
		refreshTable(force, bar);
	}

	default void refreshFilter(boolean force, AppFlags bar) {
		refreshTable(force, bar);
	}
}
