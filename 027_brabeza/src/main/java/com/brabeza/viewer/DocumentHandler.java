package com.brabeza.viewer;

import com.brabeza.ActiveDocument;

/**
 * Told when a document has been loaded (a view, or the shadow data of the document). The viewer's
 * classes name the call differently; each name stands for the others.
 */
public interface DocumentHandler {

    default void handleDocument(ActiveDocument document) throws OutOfMemoryError, Exception {
        load(document);
    }

    default void load(ActiveDocument document) throws OutOfMemoryError, Exception {
        loadDocument(document);
    }

    default void loadDocument(ActiveDocument document) throws OutOfMemoryError, Exception {
        handleDocument(document);
    }
}
