package com.brabeza.spv;

import com.brabeza.CellMatcher;

/**
 * Told when a project file has been loaded and the views were rebuilt (as the main program's
 * FileLoadListener): each view fills itself from the file.
 */
public interface Listener {

    void update(CellMatcher document) throws Exception;
}
