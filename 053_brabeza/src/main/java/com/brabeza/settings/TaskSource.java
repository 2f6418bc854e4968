package com.brabeza.settings;

/**
 * The rows a filter bar offers outline levels for: the deepest outline level among them.
 */
public interface TaskSource {

    int getMaxLevel();
}
