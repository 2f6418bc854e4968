package com.brabeza.datepicker;

/**
 * A view that gives the filter bar the number of outline levels of its tasks.
 */
public interface ResourceSource {

    int getLevelCount();
}
