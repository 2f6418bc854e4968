package com.brabeza.ui;

/**
 * Marks a view with an outline that can be expanded and collapsed; those menu items are enabled
 * only for it.
 */
public interface SubTab {
}
