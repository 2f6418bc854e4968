package com.brabeza.gui;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.io.FileLoadListener;

/**
 * Fills itself from a project file that has been opened (as the program's FileLoadListener).
 */
public interface DataView {

    void loadModel(ActiveDocument document) throws OutOfMemoryError, Exception;

    /** The program's listener (e.g. its shadow-data manager) as one of these. */
    static DataView of(final FileLoadListener listener) {
        return new DataView() {
            @Override
            public void loadModel(ActiveDocument document) throws OutOfMemoryError, Exception {
                listener.fileLoaded(document);
            }
        };
    }
}
