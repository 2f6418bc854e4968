package com.brabeza.spv;

/**
 * Marks a view of the 008 main window whose rows the group items of the menu group; the window disables those items for other views.
 */
public interface GroupableView {
}
