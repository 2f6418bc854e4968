package com.brabeza.settings;

/**
 * Told when the rows of a task table have loaded: the deepest outline level among them (0 when
 * no task has a level).
 */
public interface ItemUpdateListener {

    void setLevelLimit(int outlineLevel);
}
