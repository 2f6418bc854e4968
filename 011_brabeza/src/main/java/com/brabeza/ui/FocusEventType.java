package com.brabeza.ui;

/**
 * A view of the 011 version with a filter bar ({@link FilterToolBar}, the main program's
 * HasFilterBar): the bar tells it when its choice changed. The files name the member that applies
 * the bar differently; each name hands over to the other, so a view implements one of them.
 */
public interface FocusEventType {

    /** The filter bar's choice changed: the view shows its rows again (apply false only redraws). */
    default void filterChanged(boolean apply, FilterToolBar bar) {
        updateSummary(apply, bar);
    }

    default void updateSummary(boolean apply, FilterToolBar bar) {
        filterChanged(apply, bar);
    }

    /** The view's filter bar. */
    FilterToolBar getSummary();
}
