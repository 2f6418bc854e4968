package com.brabeza.ui;

/**
 * Tells which columns the loaded project lets the tables show (see UiHelper.isEnabled).
 */
public class ColumnRegistry {

    private ColumnRegistry() {
    }

    public static boolean isEnabled(int columnId) {
        return UiHelper.isEnabled(columnId);
    }
}
