package com.brabeza.spv;

/**
 * Marks a view of the 008 main window that the find item of the menu searches; the window disables those items for other views.
 */
public interface SearchableView {
}
