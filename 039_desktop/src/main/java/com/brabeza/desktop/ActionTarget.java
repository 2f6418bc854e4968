package com.brabeza.desktop;

/**
 * A list whose entry a row action selects before it filters by it.
 */
public interface ActionTarget {

    void select(int index);
}
