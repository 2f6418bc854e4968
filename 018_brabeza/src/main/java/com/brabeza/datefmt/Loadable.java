package com.brabeza.datefmt;

import com.brabeza.FilterProvider;

/**
 * Takes its settings from the project file when it is opened (the columns it hides, whether it
 * hides its costs).
 */
public interface Loadable {

    void loadFrom(FilterProvider provider);
}
