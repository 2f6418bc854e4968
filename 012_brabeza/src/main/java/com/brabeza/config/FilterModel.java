package com.brabeza.config;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The text filters set on the columns of a task view: the main program's custom column filters
 * ({@link CustomFilterDialog#getCustomFiltersMap()}).
 */
public class FilterModel {

    /** Filters the column by the text. */
    public void setFilter(int column, String text) {
        CustomFilterDialog.getCustomFiltersMap().addColumnFilter(column, text);
    }

    /** The text the column is filtered by, or null. */
    public String getFilter(int column) {
        return CustomFilterDialog.getCustomFiltersMap().getColumnFilter(column);
    }
}
