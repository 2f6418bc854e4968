package com.brabeza.datefmt;

/**
 * The view a fixed filter bar of the datefmt version belongs to: the deepest outline level of its
 * rows, so the bar offers that many levels.
 */
public interface FilterSource {

    int getMaxDays();
}
