package com.brabeza.spv;

/**
 * Marks a view of the 008 main window whose rows the filter items of the menu apply to; the window disables those items for other views.
 */
public interface FilterableView {
}
