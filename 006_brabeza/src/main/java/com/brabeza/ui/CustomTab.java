package com.brabeza.ui;

/**
 * Marks a view with editable columns; the column menu item is enabled only for it.
 */
public interface CustomTab {
}
