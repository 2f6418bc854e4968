package com.brabeza.shadow;

/**
 * The rows a filter bar offers outline levels for: the deepest outline level among them.
 */
public interface Refresher {

    int getMaxLevel();
}
