package com.brabeza.gui;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The filters of the task grids' columns: which columns can be filtered (as the program's custom
 * filter dialog allows: the name and the custom text columns) and the filters set.
 */
public class ColumnFilters {

    private static final SelectionModel filters = new SelectionModel();

    private ColumnFilters() {
    }

    public static boolean isFilterable(int column) {
        return CustomFilterDialog.assertColumnIndex(column);
    }

    public static SelectionModel getFilters() {
        return filters;
    }
}
