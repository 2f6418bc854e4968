package com.brabeza.filterbar;

import com.brabeza.spv.ViewerFileFilter;

/**
 * The files the window's open chooser lists: those of the main program's
 * {@link ViewerFileFilter} (by the running edition).
 */
public class ModelFilter extends ViewerFileFilter {

    /** True when the path ends with an extension the program opens. */
    public boolean accepts(String path) {
        return hasValidExtension(path);
    }
}
