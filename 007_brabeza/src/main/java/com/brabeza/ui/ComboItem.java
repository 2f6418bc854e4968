package com.brabeza.ui;

/**
 * A view with a filter bar (the main program's HasFilterBar): its filter bar, and applying a
 * filter bar's settings to it. The variants' files name these members differently; each name
 * hands over to the next.
 */
public interface ComboItem {

    default DateFilterToolBar getSearchBar() {
        return getData();
    }

    default DateFilterToolBar getData() {
        return getActiveSummary();
    }

    default DateFilterToolBar getActiveSummary() {
        return getSearchBar();
    }

    /** Applies the filter bar's settings to the view (apply false only redraws). */
    default void applySearch(boolean apply, DateFilterToolBar bar) {
        setData(apply, bar);
    }

    default void setData(boolean apply, DateFilterToolBar bar) {
        refreshSummary(apply, bar);
    }

    default void refreshSummary(boolean apply, DateFilterToolBar bar) {
        applySearch(apply, bar);
    }

    /** The filter bar's choice changed: the view shows its tasks again (as setData). */
    default void filterChanged(boolean apply, DateFilterToolBar bar) {
        setData(apply, bar);
    }
}
