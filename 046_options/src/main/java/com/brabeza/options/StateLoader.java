package com.brabeza.options;

import com.brabeza.ViewSettings;

/**
 * Takes over the view state (hidden columns) a project file asks for when it is loaded.
 */
public interface StateLoader {

    void loadState(ViewSettings settings);
}
