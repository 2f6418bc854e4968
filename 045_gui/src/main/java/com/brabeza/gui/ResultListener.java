package com.brabeza.gui;

/**
 * Told when the rows shown by the 045 gui version's task usage table changed (a task was expanded
 * or collapsed).
 */
public interface ResultListener {

    void filterChanged();
}
