package com.brabeza.settings;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The text filters set on the columns of a task view: the main program's custom column filters
 * ({@link CustomFilterDialog#getCustomFiltersMap()}).
 */
public class FilterHistory {

    /** Filters the column by the text. */
    public void record(int column, String text) {
        CustomFilterDialog.getCustomFiltersMap().addColumnFilter(column, text);
    }
}
