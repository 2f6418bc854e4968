package com.brabeza.ui;

/**
 * A view of the 011 version with a filter bar ({@link FilterToolBar}, the main program's
 * HasFilterBar): the bar tells it when its choice changed.
 */
public interface FocusEventType {

    /** The filter bar's choice changed: the view shows its rows again (apply false only redraws). */
    void filterChanged(boolean apply, FilterToolBar bar);
}
