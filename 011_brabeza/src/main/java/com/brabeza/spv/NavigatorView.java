package com.brabeza.spv;

import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.FocusEventType;
import com.brabeza.ui.UiEvent;

/**
 * A view of the 011 main frame with a filter bar (the main program's HasFilterBar): the frame
 * shows the bar above the view and has the view apply it.
 */
public interface NavigatorView extends UiEvent, FocusEventType {

    FilterToolBar getNavigatorBar();

    /** The filter bar (the ui views' name for {@link #getNavigatorBar()}). */
    @Override
    default FilterToolBar getSummary() {
        return getNavigatorBar();
    }

    /** The filter bar (the ribbon's name for {@link #getNavigatorBar()}). */
    default FilterToolBar getFilterPanel() {
        return getNavigatorBar();
    }

    /** Applies the filter bar's settings to the view (apply false only redraws). */
    default void updateNavigator(boolean apply, FilterToolBar bar) {
        filterChanged(apply, bar);
    }
}
