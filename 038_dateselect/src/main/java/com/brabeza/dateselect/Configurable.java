package com.brabeza.dateselect;

import com.brabeza.RowMatcher;

/**
 * Takes the settings of a project when it is opened (the main program's FileLoadListener).
 */
public interface Configurable {

    void applySettings(RowMatcher settings);
}
