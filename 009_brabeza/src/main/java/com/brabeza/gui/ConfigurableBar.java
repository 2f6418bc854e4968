package com.brabeza.gui;

/**
 * A filter bar whose level combo offers the outline levels of the grid it filters; told the
 * deepest level when the grid's rows are loaded.
 */
public interface ConfigurableBar {

    void setMaxLevel(int level);
}
