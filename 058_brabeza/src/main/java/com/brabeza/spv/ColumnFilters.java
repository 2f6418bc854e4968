package com.brabeza.spv;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The custom column filters of the Gantt chart (CustomFilterDialog's map) under the names the
 * actions of the column header menu use: set a column's filter text, drop it, drop them all.
 */
public class ColumnFilters {

    /** Sets the filter text of the column. */
    public void set(int column, String text) {
        CustomFilterDialog.getCustomFiltersMap().addColumnFilter(column, text);
    }

    /** Drops the filter of the column. */
    public void apply(int column) {
        CustomFilterDialog.getCustomFiltersMap().removeColumnFilter(column);
    }

    /** Drops the filters of every column. */
    public void clear() {
        CustomFilterDialog.getCustomFiltersMap().removeAllFilters();
    }
}
