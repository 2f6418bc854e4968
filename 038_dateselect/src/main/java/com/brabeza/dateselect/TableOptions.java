package com.brabeza.dateselect;

/**
 * Switch of the chart cells: 0 paints selected cells in the selection colour (the normal case).
 */
public class TableOptions {

    public static int selectionMode = 0;

    private TableOptions() {
    }
}
