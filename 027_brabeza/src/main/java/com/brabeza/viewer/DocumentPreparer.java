package com.brabeza.viewer;

import com.brabeza.ActiveDocument;

/**
 * Gets a document ready for the usage views: the span their charts are drawn over.
 */
public class DocumentPreparer {

    private DocumentPreparer() {
    }

    public static void prepare(ActiveDocument document) {
        LayoutState.retrieve(document);
    }
}
