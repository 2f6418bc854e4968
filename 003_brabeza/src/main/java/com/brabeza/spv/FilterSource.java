package com.brabeza.spv;

/**
 * The view a filter bar takes its outline levels from.
 */
public interface FilterSource {

    /** The deepest outline level of the tasks shown. */
    int getLevelCount();
}
