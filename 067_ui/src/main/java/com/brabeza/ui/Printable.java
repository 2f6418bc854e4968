package com.brabeza.ui;

/**
 * Marks a 067 view of the main window that shows its tables at a level of periods (days to
 * months) the user steps through.
 */
public interface Printable {
}
