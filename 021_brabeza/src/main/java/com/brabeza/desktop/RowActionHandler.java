package com.brabeza.desktop;

import com.brabeza.Item;

/**
 * Told when a task name in the grid is clicked in navigation mode: shows the task's details.
 */
public interface RowActionHandler {

    void viewItem(Item item);
}
