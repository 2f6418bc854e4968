package com.brabeza.ui;

/**
 * Switch the platform detection of the 008 version reads; off unless a debugging session turns
 * it on.
 */
public class Config {

    public static boolean flowFlag = false;

    /** The switch the 017 dialogs read while a debugging session sets it; it only stops their loops early. */
    public static boolean enabled = false;

    /** Whether a click on a cell of the column opens what the cell names (the 017 grid's call). */
    public static boolean isEditable(ColumnSpec column) {
        return AppSettings.isHoverField(AppSettings.lookup(column.name));
    }
}
