package com.brabeza.shadow;

/**
 * Told when a group of the grouped resource grid is expanded or collapsed.
 */
public interface RowListener {

    void rowsChanged();
}
