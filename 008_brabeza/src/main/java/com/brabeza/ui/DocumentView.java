package com.brabeza.ui;

import com.brabeza.Document;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.steelj.SteelJFile;

/**
 * A view of the 008 version that reads the file the main window has opened: the main
 * program's {@link FileLoadListener} under the name those views give.
 */
public interface DocumentView extends FileLoadListener {

    void load(Document document) throws OutOfMemoryError, Exception;

    @Override
    default void fileLoaded(SteelJFile file) throws OutOfMemoryError, Exception {
        if (file instanceof Document) {
            load((Document) file);
        }
    }
}
