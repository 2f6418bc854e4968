package com.brabeza.gui;

/**
 * A view of the main window whose rows the ribbon's filter combos and the view actions work on
 * (the task grids).
 */
public interface ViewTab extends TabContent {
}
