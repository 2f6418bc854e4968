package com.brabeza.spv;

import com.brabeza.DataSource;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.steelj.SteelJFile;

/**
 * Given the document each time one is opened, so it can rebuild what it shows from it (as
 * io.FileChangeListener). The 022 main window hands the opened file to its listeners as the main
 * program does, through {@link FileLoadListener}: the file is the document.
 */
public interface DataListener extends FileLoadListener {

    void setDocument(DataSource document);

    @Override
    default void fileLoaded(SteelJFile file) {
        setDocument((DataSource) file);
    }
}
