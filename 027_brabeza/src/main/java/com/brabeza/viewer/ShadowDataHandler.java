package com.brabeza.viewer;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

/**
 * Loads the shadow data (annotations and timeline state) kept beside a document once the document
 * has loaded: the program's {@link ShadowDataFileManager}.
 */
public class ShadowDataHandler implements DocumentHandler {

    private final ShadowDataFileManager manager;

    public ShadowDataHandler(ShadowDataFileManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleDocument(ActiveDocument document) throws OutOfMemoryError, Exception {
        manager.fileLoaded(document);
    }
}
